package cn.ralravik.data.sql.entity;

import java.io.Serializable;

/**
 * Base of the rows of the old sport database; the managers take and return rows by this type.
 */
public class BaseData implements Serializable {
}
