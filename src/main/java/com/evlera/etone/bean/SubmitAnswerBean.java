package com.evlera.etone.bean;

/**
 * One answer, sent to member/saveQa inside a JSON array; the field names are the JSON keys.
 */
public class SubmitAnswerBean {

    private String answerContent;
    private String answerId;
    private String askId;
    private String questionId;

    public void setAnswerContent(String answerContent) {
        this.answerContent = answerContent;
    }

    public void setAnswerId(String answerId) {
        this.answerId = answerId;
    }

    public void setAskId(String askId) {
        this.askId = askId;
    }

    public void setQuestionId(String questionId) {
        this.questionId = questionId;
    }
}
