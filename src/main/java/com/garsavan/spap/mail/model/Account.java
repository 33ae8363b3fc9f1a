package com.garsavan.spap.mail.model;

public class Account {

    public String email;
    public String name;
    public boolean isDefault;

    public Account(String email, String name, boolean isDefault) {
        this.email = email;
        this.name = name;
        this.isDefault = isDefault;
    }

    public String getEmail() {
        return email;
    }
}
