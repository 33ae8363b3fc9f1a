package com.garsavan.spap.data.model.viewmodel.contact;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A phone book contact, marked when its first number belongs to a registered user.
 */
public class PhoneContactViewModel implements Serializable {
    public List<String> phones = new ArrayList<>();
    public boolean register;
    public String name;
    public boolean isFriend;
    public String face;
    public String uid;

    @Override
    public String toString() {
        return name + phones;
    }
}
