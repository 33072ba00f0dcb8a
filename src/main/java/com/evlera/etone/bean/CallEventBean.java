/*
 * Has no fields or methods; an instance carries only its type.
 */
package com.evlera.etone.bean;

public class CallEventBean {
}
