package com.zalrorix.framework.entity;

/**
 * What a framework parser gives for a reply; NetTask hands it to its NetTaskResultInterface.
 */
public class BaseEntity {

}
