/*
 * Serializable exam question with up to seven option texts, the correct and user answers, an
 * explanation and practice state such as done, collect and wrong_count.
 */
package com.quameto.xueche.data;

import java.io.Serializable;

public class Question implements Serializable {

    private static final long serialVersionUID = 8780404337689154029L;
    
    public int id;
    public String question;
    public int type;
    /**
     * Stored as a String, as are my_answer and last_answer.
     */
    public String answerTrue;
    public int score; // 分数
    public String my_answer;  //我的答案

    public String last_answer;  //上次答案
    /**
     * Option texts; Field.Question names their columns An1 through An7.
     */
    public String an1;
    public String an2;
    public String an3;
    public String an4;
    public String an5;
    public String an6;
    public String an7;
    public String explain;//讲解
    public int is_right;
    public int bestAnswerId;
    public boolean done;
    public boolean collect;
    public boolean remove;//标记是否标记过
    public String sinaImg;
    public int wrong_count; // 做错的次数
    public String videoUrl;
    public boolean explainshow;
    public boolean is_show_in_wrong;//第二次错了要在错题中显示
    public String jieshi_from;
    
    public String time;
}
