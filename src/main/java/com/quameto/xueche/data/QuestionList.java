/*
 * Serializable wrapper of a question list and a totalScore; nothing here derives the total from
 * the list.
 */
package com.quameto.xueche.data;

import java.io.Serializable;
import java.util.List;

public class QuestionList implements Serializable{

    private static final long serialVersionUID = -8020473099065852516L;
    public List<Question> questions;
    public int totalScore;
}
