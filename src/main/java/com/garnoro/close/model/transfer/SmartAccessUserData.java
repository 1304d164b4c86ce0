package com.garnoro.close.model.transfer;

/** The registered user's smart access data: the user code the show's doors take. */
public class SmartAccessUserData {
    public String code;
}
