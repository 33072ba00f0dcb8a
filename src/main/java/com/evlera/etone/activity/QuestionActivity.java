/*
 * Shows a registration-success dialog, then takes the user through the multiple-choice questions
 * passed in by the previous screen, one question at a time. initViews reads the questions and
 * gender from the launching intent, and showQuestion renders the question at currentIndex as
 * numbered option rows. A row click goes to saveAnswer, which records the choice and then either
 * renders the next question or, after the last one, calls submitAnswers to post every answer as
 * one JSON batch. Back, a submit error and a submit response all end in goToMain, which opens
 * MainActivity and closes this screen.
 */
package com.evlera.etone.activity;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.evlera.etone.R;
import com.evlera.etone.bean.BaseBean;
import com.evlera.etone.bean.Questions;
import com.evlera.etone.bean.SubmitAnswerBean;
import com.evlera.etone.constant.UrlConstant;
import com.evlera.etone.okhttp.callback.Callback;
import com.evlera.etone.utils.L;
import com.evlera.etone.utils.LoadingDialog;
import com.evlera.etone.utils.PreferenceUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class QuestionActivity extends BaseActivity {

    @InjectView(R.id.question_asker_icon)
    SimpleDraweeView questionAskerIcon;
    @InjectView(R.id.question_title)
    TextView questionTitle;
    @InjectView(R.id.question_answer_layout)
    LinearLayout questionAnswerLayout;
    @InjectView(R.id.question_root)
    FrameLayout questionRoot;
    @InjectView(R.id.topbar_center_text)
    TextView topbarCenterText;

    /**
     * Assigned in initViews before showSuccessDialog runs, because both the dialog and each option
     * row are inflated through it.
     */
    private LayoutInflater inflater;
    /**
     * Cached size of questions, set only when the list is non-empty; saveAnswer compares
     * currentIndex with it to detect the last question.
     */
    private int questionCount;
    /**
     * Answers in the order they were chosen, serialized as one JSON array on submit.
     */
    private List<SubmitAnswerBean> answers = new ArrayList<>();
    /**
     * Index into questions of the question on screen, advanced by saveAnswer and shown one-based
     * in the top bar.
     */
    private int currentIndex = 0;
    /**
     * Stays set from the start of a submit until goToMain, so saveAnswer does not start a second
     * submission meanwhile.
     */
    private boolean submitting;

    List<Questions> questions;
    String gender;
    String accountCode;
    /**
     * Kept from getContentView so initViews can hide the whole layout when no questions arrive.
     */
    View contentView;
    Dialog loadingDialog;

    @Override
    public View getContentView(){
        contentView = View.inflate(this, R.layout.aty_question, null);
        return contentView;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fields must be bound before initViews, which reaches the bound views through
        // showQuestion.
        ButterKnife.inject(this);
        initViews();
    }

    private void initViews() {
        topBar.setVisibility(View.GONE);
        accountCode = PreferenceUtils.getString(getApplicationContext(),"account","");
        inflater = LayoutInflater.from(this);
        // The "ques" extra is cast to List<Questions> without a check; when it is absent questions
        // is null and the else branch below hides the content.
        Intent intent = getIntent();
        //从上一个Activity获得的问题值
        questions = (List<Questions>)intent.getSerializableExtra("ques");
        gender = intent.getStringExtra("gender");
        // The dialog is shown in both cases; with no questions its button is the only route to
        // MainActivity besides back.
        showSuccessDialog();
        if(questions != null && questions.size() > 0){
            contentView.setVisibility(View.VISIBLE);
            questionCount = questions.size();
            showQuestion();
        }else{
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * 显示注册成功的对话框
     */
    private void showSuccessDialog(){
        final Dialog dialog = new Dialog(this,R.style.Dialog_Fullscreen);
        View registerSuccess = inflater.inflate(R.layout.aty_register_success,null);
        //关闭对话框，没有问题时进入主页面
        Button btn = (Button) registerSuccess.findViewById(R.id.register_success_btn);
        TextView tv1 = (TextView) registerSuccess.findViewById(R.id.register_success_tv1);
        TextView tv2 = (TextView) registerSuccess.findViewById(R.id.register_success_tv2);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // With questions present the button only dismisses the dialog, leaving the first
                // question on screen.
                if(null == questions || questions.size() == 0){
                    goToMain();
                }
            }
        });
        String sex = "",sexDesc = "";
        // Any gender other than "0", including null, takes the second pair of labels, which then
        // fill the placeholders of the two format strings.
        if("0".equals(gender)){
            sex = "帅哥";
            sexDesc = "男";
        }else{
            sex = "美女";
            sexDesc = "女";
        }
        tv1.setText(String.format(getResources().getString(R.string.register_success_tv1), sex));
        tv2.setText(String.format(getResources().getString(R.string.register_success_tv2),sexDesc));
        dialog.setContentView(registerSuccess);
        dialog.show();
    }

    /**
     * 显示问题
     */
    private void showQuestion(){
        // For example currentIndex 0 with three questions shows 1/3.
        topbarCenterText.setText("回答问题"+(currentIndex+1)+"/"+questionCount);
        final Questions question = questions.get(currentIndex);
        questionTitle.setText(question.getTitle());
        String content = question.getOptions();
        final String askerIcon = question.getAvatar();
        // The avatar path is appended to the UrlConstant.imageUrlPrefix prefix to form the image URI.
        questionAskerIcon.setImageURI(Uri.parse(UrlConstant.imageUrlPrefix+askerIcon));
        // Options arrive as one semicolon-separated string, so "A;B;C" yields three rows numbered
        // 1, 2 and 3; split drops trailing empty entries.
        String[] options = content.split(";");
        for(int i = 1;i <= options.length; i++){
            View view = inflater.inflate(R.layout.item_question_answer,null);
            TextView answerNo = (TextView) view.findViewById(R.id.answer_no);
            final TextView answerContentText = (TextView) view.findViewById(R.id.answer_content);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Margins are in pixels, giving each row a 20 pixel gap above it.
            params.setMargins(0, 20, 0, 0);
            view.setLayoutParams(params);
            answerNo.setText(""+i);
            answerContentText.setText(options[i-1]);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The question and the row's text view are captured per row, so the saved
                    // answer pairs the clicked text with the question shown when the row was
                    // built.
                    saveAnswer(question,answerContentText);
                }
            });
            questionAnswerLayout.addView(view);
        }
    }

    /**
     * 保存男性用户的当前问题答案
     */
    private void saveAnswer(Questions question,TextView answerText){
        SubmitAnswerBean answer = new SubmitAnswerBean();
        answer.setAnswerContent(answerText.getText().toString());
        // The account read in initViews is sent as the answering user's id.
        answer.setAnswerId(accountCode);
        answer.setAskId(question.getAskCode()+"");
        answer.setQuestionId(question.getId()+"");
        answers.add(answer);
        currentIndex ++;
        // For example with three questions, the third click makes currentIndex 3, which is not
        // below 3, so the batch is submitted.
        if(currentIndex < questionCount){
            // The old rows must go first, because showQuestion only appends rows and the next
            // options would otherwise stack under the previous ones.
            questionAnswerLayout.removeAllViewsInLayout();
            showQuestion();
        }else{
            if(!submitting)
                submitAnswers();
        }
    }


    /**
     * 提交问题答案至服务器
     */
    private void submitAnswers(){
        submitting = true;
        Map<String,String> params = new HashMap<>();
        String answer = new Gson().toJson(answers);
        L.logData("asker", "问题接口提交的json是：" + answer);
        params.put("answer", answer);
        params.put("answerType","SUBMIT_ALL");
        L.log("asker", "请求时间" + System.currentTimeMillis());
        if(loadingDialog == null)
            loadingDialog = LoadingDialog.createDialog(QuestionActivity.this,"问题答案正在提交");
        if(!loadingDialog.isShowing()){
            loadingDialog.show();
        }
        postRequest(params, UrlConstant.saveQaUrl, new Callback() {

            @Override
            public Object parseNetworkResponse(Response response) throws Exception {
                return response.body().string();
            }

            @Override
            public void onError(Request request, Exception e) {
                com.evlera.etone.utils.T.showToast(getApplicationContext(), "连接服务器失败");
                if(loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                // A failed submit still leaves this screen; the answers are neither kept nor
                // retried.
                goToMain();
            }

            @Override
            public void onResponse(Object arg) {
                long responseTime = System.currentTimeMillis();
                if(loadingDialog != null && loadingDialog.isShowing())
                    loadingDialog.dismiss();
                String result = arg.toString();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(result,BaseBean.class);
                if(null != baseBean){
                    // Only code "0" gets a success toast; any other code, or a null parse result,
                    // goes on to MainActivity without a message.
                    if("0".equals(baseBean.getCode())){
                        com.evlera.etone.utils.T.showToast(getApplicationContext(),"提交成功");
                    }
                }
                goToMain();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes to MainActivity instead of the previous screen, without submitting any answers
        // given so far.
        goToMain();
    }

    /**
     * Records the "ComeMain" event tagged with this screen as the entry, opens MainActivity in place
     * of this screen, and clears the submitting flag.
     */
    final void goToMain(){
        Map<String, String> map = new HashMap<>();
        map.put("entry", "回答问题界面");
        MobclickAgent.onEvent(this, "ComeMain", map);
        L.log("studio", "跳转至mainActivity");
        Intent intent = new Intent(getApplicationContext(),MainActivity.class);
        startActivity(intent);
        submitting = false;
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        L.log("studio", getClass().getSimpleName()+"onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking starts here and ends in onPause under the same page name, so the two calls
        // pair up.
        MobclickAgent.onPageStart("男性答题页面");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("男性答题页面");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
