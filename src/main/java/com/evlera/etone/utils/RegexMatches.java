package com.evlera.etone.utils;

import java.util.regex.Pattern;

/**
 * 
 * @ClassName: RegexMatches
 * @Description: 正则验证
 *
 */
public class RegexMatches {
	/**
	 * 手机号
	 */
	public static boolean isMobileNumber(String number) {

		// matches() must cover the whole string: 11 digits in all. "15[^4,\\D]" means 15 followed
		// by any digit except 4.
		String telRegex = "(13\\d|14[57]|15[^4,\\D]|17[678]|18\\d)\\d{8}|170[059]\\d{7}";

		return Pattern.compile(telRegex).matcher(number).matches();
	}
	/**
	 * 密码只能是字母加数字
	 */
	public static boolean isValidPassword(String psw) {
		// 6 to 24 characters. The class admits ASCII letters and digits only.
		String telRegex = "^[a-zA-Z\\d]{6,24}$";

		return Pattern.compile(telRegex).matcher(psw).matches();
	}
	
	/**
	 * 纯数字
	 */
	public static boolean isDigits(String digits){
		// The empty string gives false.
		String telRegex = "^\\d+$"; 
		return Pattern.compile(telRegex).matcher(digits).matches();
	}
	
	/**
	 * 身份证号
	 */
	public static boolean isIdCard(String card) {
		// Only length and form are checked: 15 digits, or 17 digits plus a digit, X or x. No
		// checksum is verified.
		String telRegex = "\\d{15}|\\d{17}[0-9Xx]"; 
		return Pattern.compile(telRegex).matcher(card).matches();
	}
	
	/**
     * 校验银行卡号（Luhn 算法）
     */
    public static boolean isValidBankCard(String card) {
    	 if(!card.matches("^\\d{16,19}$")){
    		 return false;
    	 }
        StringBuffer str= new StringBuffer(card);
        // After reversing, index 0 is the check digit, so odd indexes are the doubled ones.
        str.reverse();//将字符串翻转
        String builder=str.toString();
        
    	char []chars=builder.toCharArray();
        //偶数下标位之和
        int evenSum=0;
        //奇数下标位乘2后之和
        int oddSum=0;
        for(int i=0;i<builder.length();i++){
            int temp=Integer.parseInt(String.valueOf(chars[i]));
            //偶数位
            if(i%2==0){
                evenSum+=temp;
            }else{
                //奇数位的*2；
                temp*=2;
                if(temp>9){
                    // A doubled digit above 9 loses 9, the same as summing its digits. For
                    // example, 7 * 2 = 14 becomes 5.
                    temp-=9;
                }
                oddSum+=temp;
            }
        }
        return ((oddSum+evenSum)%10)==0;
    }
}
