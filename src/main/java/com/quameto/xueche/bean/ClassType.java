/*
 * Describes course class types: a shared consultation text plus the classes on offer, each with
 * its name, description, icon and integer prices.
 */
package com.quameto.xueche.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Description:  课程班型信息
 */
public class ClassType implements Serializable {


    public String zixun;

    public List<ClassesEntity> classes;

    /**
     * Static and Serializable, so each entry can be built without a ClassType instance and
     * serialized along with the outer list.
     */
    public static class ClassesEntity implements Serializable {
        /**
         * id : 107
         * price : 3800
         * surplusprice : 0
         * description : 普通学员适合普通班，自由约练车时间，此班型是性价比最高班型。
         * vehicleprice : 300
         * classname : 普通班
         * signupprice : 0
         */
        public int id;
        public int price;
        public String iconimg;
        public int surplusprice;
        public String description;
        public int vehicleprice;
        public String classname;
        public int signupprice;
    }


}
