/*
 * loadPhoneContacts merges the phone-book rows into one model per contact id, in first-seen order.
 * phoneFiltration replaces each model's phones with its distinct normalized mobiles and drops
 * models left without any. Where several models share the same first mobile, it keeps the first.
 */
package com.garsavan.spap.utils;

import android.content.Context;
import android.database.Cursor;
import android.provider.ContactsContract.CommonDataKinds.Phone;

import com.garsavan.spap.data.model.viewmodel.contact.PhoneContactViewModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

// Reads the phone book and keeps the contacts that have a mobile number.
public class PhoneContactsUtil {

    public static List<PhoneContactViewModel> loadPhoneContacts(Context context) {
        Map<String, PhoneContactViewModel> contacts = new LinkedHashMap<>();
        try (Cursor c = context.getContentResolver().query(Phone.CONTENT_URI,
                new String[]{Phone.CONTACT_ID, Phone.DISPLAY_NAME, Phone.NUMBER}, null, null, null)) {
            while (c.moveToNext()) {
                PhoneContactViewModel p = contacts.computeIfAbsent(c.getString(0), id -> new PhoneContactViewModel());
                // Every row sets the name, so a contact keeps the name from its last row.
                p.name = c.getString(1);
                p.phones.add(c.getString(2));
            }
        }
        return new ArrayList<>(contacts.values());
    }

    public static List<PhoneContactViewModel> phoneFiltration(List<PhoneContactViewModel> list) {
        Map<String, PhoneContactViewModel> result = new LinkedHashMap<>();
        for (PhoneContactViewModel p : list) {
            List<String> mobiles = new ArrayList<>();
            for (String phone : p.phones) {
                // Spaces and dashes are removed, then a leading 86 or +86 before an 11-digit
                // number starting with 1; for example, +86 138-0000-0000 becomes 13800000000.
                String n = phone.replaceAll("[\\s-]", "").replaceFirst("^\\+?86(?=1\\d{10}$)", "");
                if (n.matches("1\\d{10}") && !mobiles.contains(n)) {
                    mobiles.add(n);
                }
            }
            // This replaces the phone list on the caller's objects as well.
            p.phones = mobiles;
            if (!mobiles.isEmpty()) {
                result.putIfAbsent(mobiles.get(0), p);
            }
        }
        return new ArrayList<>(result.values());
    }
}
