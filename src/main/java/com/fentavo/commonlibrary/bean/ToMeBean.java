/*
 * One question-and-answer card of a profile, with its place and highlight in the card stack.
 */
package com.fentavo.commonlibrary.bean;

public class ToMeBean {
    /**
     * id identifies this answer record, while questionId identifies the question it answers. These
     * are the same pair that UserDetailsBean.AnswerBean carries.
     */
    private int id;
    private int questionId;
    private String question;
    private String answer;
    /**
     * This flag marks the card whose background is highlighted in the stack.
     */
    private boolean bg;
    /**
     * The caller sets this position. Nothing here keeps it in step with the card's place in a
     * list, so a reordered list needs its indexes set again.
     */
    private int index;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getQuestionId() {
        return questionId;
    }

    public void setQuestionId(int questionId) {
        this.questionId = questionId;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public boolean isBg() {
        return bg;
    }

    public void setBg(boolean bg) {
        this.bg = bg;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
