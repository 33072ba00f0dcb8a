/*
 * Has no fields, so an instance conveys only its type.
 */
package com.evlera.etone.bean.event;

public class UseFeesEvent {
}
