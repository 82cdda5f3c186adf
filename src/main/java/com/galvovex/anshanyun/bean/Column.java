/*
 * Column id and name; Serializable so it can travel as an Intent extra or a fragment argument.
 */
package com.galvovex.anshanyun.bean;

import java.io.Serializable;

public class Column implements Serializable {

    public int columnId;
    public String columnName;
}
