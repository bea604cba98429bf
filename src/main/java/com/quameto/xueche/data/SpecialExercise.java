/*
 * Special practice group holding a title and an integer count.
 */
package com.quameto.xueche.data;

/**
 * Description: 专项练习
 */
public class SpecialExercise {
    public String title;
    public int count;
}
