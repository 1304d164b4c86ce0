package com.garnoro.close.model.transfer;

import java.util.Map;

/** The user's smart access status: a value per key (for example a door); "pending" has not arrived yet. */
public class SmartAccessStatusData {
    public Map<String, String> status;
}
