/*
 * Record of one exam result; its field names match the keys in Field.ExamResoult, except kemu.
 */
package com.quameto.xueche.data;

public class ExamResoult {
    public String result_name;//成绩展示
    // 用户名称
    public String user_name;
    public int score;
    public int question_count;
    public int right_count;

    public long add_time;
    public String car_type;
    public String kemu;
    public int use_time;
    
    public int id;
    
}
