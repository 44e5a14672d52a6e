package com.app.utils.util;

import java.util.ArrayList;

/**
 * Background body of ContactLoader.loadContacts. It builds the same string as getContactsJson:
 * {"data":{...}}, or "" when no contact qualifies.
 */
class ContactLoadTask implements Runnable {
    final ContactLoader.ContactCallback callback;
    final ContactLoader context;

    ContactLoadTask(ContactLoader context, ContactLoader.ContactCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        StringBuilder sb = new StringBuilder("");
        if (this.context.contacts == null) {
            context.contacts = new ArrayList<ContactLoader.ContactItem>();
        }
        // Clears the loader's own list, so contacts from an earlier load are dropped before
        // reloading.
        context.contacts.clear();
        context.loadPhoneContacts();
        context.loadIccContacts();
        ContactLoader.ContactItem ci;
        for (int i = 0; i < context.contacts.size(); i++) {

            if (i == 0) {
                sb.append("{\"data\":{");
            }

            ci = context.contacts.get(i);
            sb.append("\"");
            sb.append(ci.getNumber());
            sb.append("\":");
            sb.append("\"");
            sb.append(ci.getName());
            sb.append("\"");
            if (i < context.contacts.size() - 1) {
                sb.append(",");
            }
            if (i == context.contacts.size() - 1) {
                sb.append("}}");
            }
        }
        // With a null callback the built string is discarded.
        if (this.callback != null) {
            callback.onResult(sb.toString());
        }
    }
}
