package com.evlera.etone.utils;

import java.io.File;
import java.io.FileInputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

/**
 * 
 * @ClassName: MD5
 * @Description: 计算MD5值
 *
 */
public class MD5 {

    /**
     * Holds the hex string of the most recent hash() call; each call overwrites it, so one
     * instance must not hash on two threads at once.
     */
    public String digest;
    private long[] state;//存储4个32位链接变量A、B、C、D
    private long[] count;
    private byte[] buffer;
    private byte[] digestBytes;


    /**
     * One 0x80 byte then zeros, 64 bytes in all. hash() takes 1 to 64 of them, so the table must
     * stay at least 64 bytes long.
     */
    static final byte[] PADDING;
    static{
        PADDING = new byte[] {
            (byte) 0x80, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0
        };
    }

    public MD5(){
    	state = new long[4];
        count = new long[2];
        buffer = new byte[64];
        digestBytes = new byte[16];
        reset();
    }
    
    
    /**
     * MD5算法原理：MD5码以512位分组来处理输入的信息，且每一分组又被划分为16个32位子分组，经过了一系列的处理后，算法的输出由四个32位分组组成，将这四个32位分组级联后将生成一个128位散列值。
Step1：填充：先对输入数据进行填充，使数据的位长对512求余的结果等于448。填充的方法为，先填充一个1，然后全填充0直到满足上面的条件。
Step2：附加长度值：经过填充后，再用64位表示填充前信息的长度，这个长度是以bit为单位的。
Step3：装入MD缓冲器：用四个32比特的变量（A，B，C，D）来存储中间和最终的散列值。将A、B、C、D分别初始化为0x67452301，0xefcdab89，0x98badcfe和0x10325476。
Step4：以512位数据块为单位进行四轮循环运算，每一轮使用下面的一个非线性函数：
F(x, y, z) = (x & y) | ((~x) & z)
G(x, y, z) = (x & z) | (y & (~z))
H(x, y, z) = x ^ y ^ z
I(x, y, z) = y ^ (x | (~z))
Step5：获得最终结果：当512位分组都被处理完毕后，存储于缓存区中的级联数即为最终的结果。
     */

    private long choose(long a, long b, long c){
        // F from the class comment: where a bit of a is 1, take b's bit, otherwise c's.
        long r = (a & b) | ((~a) & c);

        return  r;
    }
    
    /**
     * Maps -128..-1 to 128..255 so a byte widened to long carries no sign bits. For example,
     * (byte)0xF0 becomes 240.
     */
    public static long toUnsigned(byte a){
        if( a < 0 ){
            return (long)(a & 0xff);
        }
        else{
            return (long)a;
        }
    }
    
    private long parity(long a, long b, long c){
        return a ^ b ^ c;
    }
    
    private long chooseByLast(long a, long b, long c){
        // G from the class comment: where a bit of c is 1, take a's bit, otherwise b's.
        return (a & c) | (b & (~c));
    }
    
    private long invertedOr(long a, long b, long c){
        return b ^ ( a | (~c) );
    }
    
    private long stepF(long stepA, long stepB, long stepC, long stepD, long stepX, long stepS, long stepT){
        // The sum is cast to int before the rotate, so only its low 32 bits count. The result may
        // carry high or sign bits in the long; encode() later keeps only the low 32 bits.
        long ans = stepB + (((int)(choose(stepB, stepC, stepD) + stepX + stepT + stepA) >>> (int)(32 - stepS)) 
            | ((int)(choose(stepB, stepC, stepD) + stepX + stepT + stepA) << (int)stepS));
        return ans;
    }
    
    private long stepG(long stepA, long stepB, long stepC, long stepD, long stepX, long stepS, long stepT){
        long ans = stepB + (((int)(chooseByLast(stepB, stepC, stepD) + stepX + stepT + stepA) >>> (int)(32 - stepS)) 
            | ((int)(chooseByLast(stepB, stepC, stepD) + stepX + stepT + stepA) << (int)stepS));
        return ans;
    }
    
    private long stepH(long stepA, long stepB, long stepC, long stepD, long stepX, long stepS, long stepT){
        long ans = stepB + (((int)(parity(stepB, stepC, stepD) + stepX + stepT + stepA) >>> (int)(32 - stepS)) 
            | ((int)(parity(stepB, stepC, stepD) + stepX + stepT + stepA) << (int)stepS));
        return ans;
    }
    
    private long stepI(long stepA, long stepB, long stepC, long stepD, long stepX, long stepS, long stepT){
        long ans = stepB + (((int)(invertedOr(stepB, stepC, stepD) + stepX + stepT + stepA) >>> (int)(32 - stepS)) 
            | ((int)(invertedOr(stepB, stepC, stepD) + stepX + stepT + stepA) << (int)stepS));
        return ans;
    }
    
    /*
     *计算文件的MD5值
     */
    public static String digestFile(File file) {
        String value = null;
        
        // Returns null when the path is not a regular file or when any read error occurs.
        if (file.isFile()){
            byte[] buffer = new byte[1024];
            MessageDigest md5 = null;
            try {
                md5 = MessageDigest.getInstance("MD5");
                FileInputStream in = new FileInputStream(file);
                try {
                    int length=-1;
                    while ((length = in.read(buffer, 0, 1024)) != -1) {
                        md5.update(buffer, 0, length);
                    }
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return value;
            }
            // Padded to 32 digits, as BigInteger drops leading zeros. It is lower case, while
            // hash() is upper case.
            BigInteger bi = new BigInteger(1, md5.digest());
            value = String.format("%032x", bi);
        }
        
        return value;
    }

	//将四个链接变量初始化为标准初始值，并清零位计数
    private void reset(){
        count[0] = 0L;
        count[1] = 0L;

        state[0] = 0x67452301L;
        state[1] = 0xefcdab89L;
        state[2] = 0x98badcfeL;
        state[3] = 0x10325476L;
    }

    private void processBlock(byte buf[]){
        long a, b, c, d;
        long x[] = new long[16];
        a = state[0];
        b = state[1];
        c = state[2];
        d = state[3];
        // Reads the 64-byte block as sixteen little-endian 32-bit words.
        decode( x, buf, 64 );

        /* Round 1 */
        a = stepF(a, b, c, d, x[0], 7, 0xd76aa478L); /* 1 */
        d = stepF(d, a, b, c, x[1], 12, 0xe8c7b756L); /* 2 */
        c = stepF(c, d, a, b, x[2], 17, 0x242070dbL); /* 3 */
        b = stepF(b, c, d, a, x[3], 22, 0xc1bdceeeL); /* 4 */
        a = stepF(a, b, c, d, x[4], 7, 0xf57c0fafL); /* 5 */
        d = stepF(d, a, b, c, x[5], 12, 0x4787c62aL); /* 6 */
        c = stepF(c, d, a, b, x[6], 17, 0xa8304613L); /* 7 */
        b = stepF(b, c, d, a, x[7], 22, 0xfd469501L); /* 8 */
        a = stepF(a, b, c, d, x[8], 7, 0x698098d8L); /* 9 */
        d = stepF(d, a, b, c, x[9], 12, 0x8b44f7afL); /* 10 */
        c = stepF(c, d, a, b, x[10], 17, 0xffff5bb1L); /* 11 */
        b = stepF(b, c, d, a, x[11], 22, 0x895cd7beL); /* 12 */
        a = stepF(a, b, c, d, x[12], 7, 0x6b901122L); /* 13 */
        d = stepF(d, a, b, c, x[13], 12, 0xfd987193L); /* 14 */
        c = stepF(c, d, a, b, x[14], 17, 0xa679438eL); /* 15 */
        b = stepF(b, c, d, a, x[15], 22, 0x49b40821L); /* 16 */

        /* Round 2 */
        a = stepG(a, b, c, d, x[1], 5, 0xf61e2562L); /* 17 */
        d = stepG(d, a, b, c, x[6], 9, 0xc040b340L); /* 18 */
        c = stepG(c, d, a, b, x[11], 14, 0x265e5a51L); /* 19 */
        b = stepG(b, c, d, a, x[0], 20, 0xe9b6c7aaL); /* 20 */
        a = stepG(a, b, c, d, x[5], 5, 0xd62f105dL); /* 21 */
        d = stepG(d, a, b, c, x[10], 9, 0x02441453L); /* 22 */
        c = stepG(c, d, a, b, x[15], 14, 0xd8a1e681L); /* 23 */
        b = stepG(b, c, d, a, x[4], 20, 0xe7d3fbc8L); /* 24 */
        a = stepG(a, b, c, d, x[9], 5, 0x21e1cde6L); /* 25 */
        d = stepG(d, a, b, c, x[14], 9, 0xc33707d6L); /* 26 */
        c = stepG(c, d, a, b, x[3], 14, 0xf4d50d87L); /* 27 */
        b = stepG(b, c, d, a, x[8], 20, 0x455a14edL); /* 28 */
        a = stepG(a, b, c, d, x[13], 5, 0xa9e3e905L); /* 29 */
        d = stepG(d, a, b, c, x[2], 9, 0xfcefa3f8L); /* 30 */
        c = stepG(c, d, a, b, x[7], 14, 0x676f02d9L); /* 31 */
        b = stepG(b, c, d, a, x[12], 20, 0x8d2a4c8aL); /* 32 */

        /* Round 3 */
        a = stepH(a, b, c, d, x[5], 4, 0xfffa3942L); /* 33 */
        d = stepH(d, a, b, c, x[8], 11, 0x8771f681L); /* 34 */
        c = stepH(c, d, a, b, x[11], 16, 0x6d9d6122L); /* 35 */
        b = stepH(b, c, d, a, x[14], 23, 0xfde5380cL); /* 36 */
        a = stepH(a, b, c, d, x[1], 4, 0xa4beea44L); /* 37 */
        d = stepH(d, a, b, c, x[4], 11, 0x4bdecfa9L); /* 38 */
        c = stepH(c, d, a, b, x[7], 16, 0xf6bb4b60L); /* 39 */
        b = stepH(b, c, d, a, x[10], 23, 0xbebfbc70L); /* 40 */
        a = stepH(a, b, c, d, x[13], 4, 0x289b7ec6L); /* 41 */
        d = stepH(d, a, b, c, x[0], 11, 0xeaa127faL); /* 42 */
        c = stepH(c, d, a, b, x[3], 16, 0xd4ef3085L); /* 43 */
        b = stepH(b, c, d, a, x[6], 23, 0x04881d05L); /* 44 */
        a = stepH(a, b, c, d, x[9], 4, 0xd9d4d039L); /* 45 */
        d = stepH(d, a, b, c, x[12], 11, 0xe6db99e5L); /* 46 */
        c = stepH(c, d, a, b, x[15], 16, 0x1fa27cf8L); /* 47 */
        b = stepH(b, c, d, a, x[2], 23, 0xc4ac5665L); /* 48 */

        /* Round 4 */
        a = stepI(a, b, c, d, x[0], 6, 0xf4292244L); /* 49 */
        d = stepI(d, a, b, c, x[7], 10, 0x432aff97L); /* 50 */
        c = stepI(c, d, a, b, x[14], 15, 0xab9423a7L); /* 51 */
        b = stepI(b, c, d, a, x[5], 21, 0xfc93a039L); /* 52 */
        a = stepI(a, b, c, d, x[12], 6, 0x655b59c3L); /* 53 */
        d = stepI(d, a, b, c, x[3], 10, 0x8f0ccc92L); /* 54 */
        c = stepI(c, d, a, b, x[10], 15, 0xffeff47dL); /* 55 */
        b = stepI(b, c, d, a, x[1], 21, 0x85845dd1L); /* 56 */
        a = stepI(a, b, c, d, x[8], 6, 0x6fa87e4fL); /* 57 */
        d = stepI(d, a, b, c, x[15], 10, 0xfe2ce6e0L); /* 58 */
        c = stepI(c, d, a, b, x[6], 15, 0xa3014314L); /* 59 */
        b = stepI(b, c, d, a, x[13], 21, 0x4e0811a1L); /* 60 */
        a = stepI(a, b, c, d, x[4], 6, 0xf7537e82L); /* 61 */
        d = stepI(d, a, b, c, x[11], 10, 0xbd3af235L); /* 62 */
        c = stepI(c, d, a, b, x[2], 15, 0x2ad7d2bbL); /* 63 */
        b = stepI(b, c, d, a, x[9], 21, 0xeb86d391L); /* 64 */

        // Adds this block's result to the chaining values; the next block starts from these sums.
        state[0] += a;
        state[1] += b;
        state[2] += c;
        state[3] += d;
    }
    
    private void md5Update( byte[] inBuf, int inLen ){
        int i, index, partLen;
        byte block[] = new byte[64];
        // Number of bytes already waiting in buffer, from the bit count: (bits / 8) mod 64.
        index = (int)(count[0] >>> 3) & 0x3F;
        //修改两个32位整数(count[0],count[1])模拟出一个64位整数:inLen<<3 (对应原始明文长度以bit计，每byte有8bit)，
        //即乘以8，因为inLen是以byte计算的文件长度
        
        if ((count[0] += inLen << 3) < (inLen << 3))
        	count[1]++;
        // Carries the bits of inLen * 8 that do not fit the low word into count[1].
        count[1] += inLen >>> 29;
        
        partLen = 64 - index;
        // Tops up the buffered partial block, then hashes whole 64-byte blocks straight from
        // inBuf. Whatever remains, fewer than 64 bytes, is buffered.
        if (inLen >= partLen) {
            copyBytes( buffer, inBuf, index, 0, partLen );
            
			//缓冲区填满后先处理，剩余数据按64字节分块处理
            processBlock(buffer);
            for (i = partLen; i + 63 < inLen; i += 64) {
                copyBytes( block, inBuf, 0, i, 64 );
                processBlock(block);
            }
            index = 0;
        } else
            i = 0;
        // With inLen 0 this copies nothing.
        copyBytes( buffer, inBuf, index, i, inLen - i );
    }

    private void copyBytes(byte out[], byte in[], int outPos, int inPos, int len) {
        for (int i = 0; i < len; ++i)
            out[outPos + i] = in[inPos + i];
    }

    /*
     *计算字符串的MD5值
     */
    public String hash( String input ){
        // Uses the platform default charset, so the digest of non-ASCII text depends on it.
        byte[] message = input.getBytes();

        // Reset first, so an instance can be reused for another string.
        reset();
        
        md5Update(message, message.length);
		
        //先记录填充前的位长度，再填充到长度对64取余为56
        byte bits[] = new byte[8];
        // The length must be captured before padding, because md5Update raises count. Only the low
        // 32 bits of each count word are written.
        encode(bits, count, 8);
        
        int index = (int)(count[0] >>> 3) & 0x3f;
        // Pads so that the buffered length is 56 mod 64, leaving room for the 8 length bytes.
        // Example: 10 bytes gives 46 bytes of padding; 60 bytes gives 60, then 120 + 8 = 128
        // bytes.
        int padLen = (index < 56) ? (56 - index) : (120 - index);
        md5Update(PADDING, padLen);
        
		md5Update(bits, bits.length);
        
        // The digest is A, B, C, D, each written little-endian.
        encode(digestBytes, state, 16);

        digest = "";
        
        for(int i=0; i<16; i++ ){
            digest += byteToHex(digestBytes[i]);
        }
        return digest;
    }

    private void encode(byte out[], long in[], int len) {
        int i = 0;

        for (int j = 0; j < len; j += 4) {
            // Only the low 32 bits of each long are written, low byte first.
            out[j] = (byte) ( in[i] & 0x0ff);
            out[j + 1] = (byte) ( (in[i] >>> 8) & 0x0ff);
            out[j + 2] = (byte) ( (in[i] >>> 16) & 0x0ff);
            out[j + 3] = (byte) ( (in[i] >>> 24) & 0x0ff);
            i++;
        }
    }

    private void decode(long out[], byte in[], int len) {
        int j = 0;

        for (int i = 0; i < len; i += 4) {
            // Little-endian. For example, bytes 01 02 03 04 become 0x04030201.
            out[j] = toUnsigned(in[i]) | (toUnsigned(in[i + 1]) << 8) | (toUnsigned(in[i + 2]) << 16) | (toUnsigned(in[i + 3]) << 24);
            j++;
        }
    }
    
    public static String byteToHex(byte b) {
        char hexDigit[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F' };
        // The first character is the high nibble, whatever the variable names say. For example,
        // 0x3F gives "3F".
        char low = hexDigit[ b >>> 4 & 0x0f ];
        char high = hexDigit[ b & 0x0f ];

        char array[] = { low, high };
        return new String( array );
    }

	/*
     *计算字符串的MD5值
     */
	public static String hashString(String str){
		MD5 m = new MD5();
		return m.hash(str);
	}

}
