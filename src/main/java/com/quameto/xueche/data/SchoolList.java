/*
 * Wraps a list of School records in a field named school.
 */
package com.quameto.xueche.data;

import java.util.List;

public class SchoolList {
   public List<School> school;
}
