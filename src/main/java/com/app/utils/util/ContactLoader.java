package com.app.utils.util;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Singleton that collects phone-book and SIM contacts whose numbers normalise to 11 characters
 * starting with "1". It renders them as a string keyed by number.
 */
public class ContactLoader {
    private static ContactLoader instance;
    /**
     * Shared with ContactLoadTask. Both clear and refill this same list.
     */
    ArrayList<ContactItem> contacts = new ArrayList<>();
    private static ContentResolver contentResolver;

    private ContactLoader() {
    }

    public static ContactLoader getInstance() {
        if (instance == null) {
            instance = new ContactLoader();
            // The resolver is captured when the singleton is created, so AppContext must already
            // hold a context.
            contentResolver = AppContext.getInstance().getContext().getContentResolver();
        }
        return instance;
    }

    private static final int UNKNOWN_STATE = 0;
    private static final int ABSENT_STATE = 1;
    private final static String[] projection = {"display_name", "data1"};

    /**
     * Appends SIM contacts after phone contacts. Skipped when the SIM state is absent or unknown.
     */
    final void loadIccContacts() {
        if (isSimReady()) {
            if (contentResolver == null) {
                contentResolver = AppContext.getInstance().getContext().getContentResolver();
            }
            Uri uri = Uri.parse("content://icc/adn");
            Cursor cursor = contentResolver.query(uri, projection, null, null, null);

            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Column 1 is the number and column 0 the name, in the order given by
                    // projection.
                    String number = cursor.getString(1);
                    if (!TextUtils.isEmpty(number)) {
                        String name = cursor.getString(0);
                        number = normalizePhone(number);
                        if (isValidPhone(number)) {
                            ContactItem ci = new ContactItem(name, number);
                            contacts.add(ci);
                        }
                    }
                }
                cursor.close();
            }
        }
    }

    final void loadPhoneContacts() {
        if (contentResolver == null) {
            contentResolver = AppContext.getInstance().getContext().getContentResolver();
        }

        Uri uri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        Cursor cursor = contentResolver.query(uri, projection, null, null, null);

        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = cursor.getString(1);
                if (!TextUtils.isEmpty(number)) {
                    String name = cursor.getString(0);
                    number = normalizePhone(number);
                    if (isValidPhone(number)) {
                        ContactItem ci = new ContactItem(name, number);
                        contacts.add(ci);
                    }
                }
            }
            cursor.close();
        }
    }

    /**
     * Any state other than absent or unknown counts as ready, including states that need a PIN.
     */
    private static boolean isSimReady() {
        int state = ((TelephonyManager) AppContext.getInstance().getContext().getSystemService(Context.TELEPHONY_SERVICE))
                .getSimState();
        boolean result = true;
        switch (state) {
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN:
                result = false;
                break;
        }

        return result;
    }

    /**
     * Output looks like {"data":{"<number>":"<name>",...}}. A number that appears twice is written
     * twice. With no qualifying contacts the result is "", not an empty object.
     */
    public String getContactsJson() {
        StringBuilder sb = new StringBuilder("");
        if (contacts == null) {
            contacts = new ArrayList<ContactItem>();
        }
        // Clearing first means the result holds only the contacts loaded by this call.
        contacts.clear();
        loadPhoneContacts();
        loadIccContacts();
        ContactItem ci;
        for (int i = 0; i < contacts.size(); i++) {

            if (i == 0) {
                sb.append("{\"data\":{");
            }

            ci = contacts.get(i);
            sb.append("\"");
            sb.append(ci.getNumber());
            sb.append("\":");
            sb.append("\"");
            sb.append(ci.getName());
            sb.append("\"");
            if (i < contacts.size() - 1) {
                sb.append(",");
            }
            if (i == contacts.size() - 1) {
                sb.append("}}");
            }
        }
        return sb.toString();
    }

    /**
     * Loading runs on a new thread, and the callback is invoked on that background thread.
     */
    public void loadContacts(ContactCallback callback) {
        new Thread(new ContactLoadTask(this, callback)).start();
    }

    public void clearContacts() {
        if (contacts != null) {
            contacts.clear();
        }
    }

    public interface ContactCallback {
        void onResult(String json);
    }

    class ContactItem {
        private String name;
        private String number;

        public ContactItem(String name, String number) {
            this.name = name;
            this.number = number;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

    }

    /**
     * Removes dashes and spaces, then one leading "+86" or "86", e.g. "+86 123-4567-8901" becomes
     * "12345678901".
     */
    private String normalizePhone(String source) {
        String phone = "";
        if (source != null) {
            phone = source.replaceAll("-", "").replaceAll(" ", "");
            if (phone.startsWith("+86")) {
                phone = phone.substring(3);
            } else if (phone.startsWith("86")) {
                phone = phone.substring(2);
            } else if (phone.startsWith("86")) {
                phone = phone.substring(2);
            }
        }
        return phone.trim();
    }

    /**
     * Only length 11 and a leading "1" are checked. The other characters are not checked to be
     * digits.
     */
    private boolean isValidPhone(String phone) {
        if (phone == null || "".equalsIgnoreCase(phone) || phone.length() != 11
                || !phone.startsWith("1")) {
            return false;
        } else {
            return true;
        }
    }
}
