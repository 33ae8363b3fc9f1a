/*
 * Immutable mail account identified only by its email address.
 */
package com.garsavan.spap.mail.model;

public class Account {

    private final String email;

    public Account(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }
}
