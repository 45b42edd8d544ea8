package vision.barcode;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;

public final class ContactInfo extends H_2 implements d0_2 {
    private static final ContactInfo DEFAULT_INSTANCE;
    private int bitField0;
    private String name_;
    private String title_;
    private String organization_;
    private String url_;
    private String note_;
    private ConstructorMarker phone_;
    private ConstructorMarker email_;

    static {
        ContactInfo instance = new ContactInfo();
        DEFAULT_INSTANCE = instance;
        H_2.h(ContactInfo.class, instance);
    }

    public ContactInfo() {
        String str = "";
        this.name_ = str;
        this.title_ = str;
        this.organization_ = str;
        this.url_ = str;
        this.note_ = str;
    }

    public static ContactInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    // Message runtime hook, selected by operation number.
    @Override
    public final Object n(int operation, H_2 argument) {
        switch (operation - 1) {
            case 0:
                break;
            case 2:
                return new m0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", "", ""});
            case 3:
                return new ContactInfo();
            case 4:
                return new PointBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
        return (byte) 1;
    }


    public final ConstructorMarker getEmail() {
        ConstructorMarker email = this.email_;
        if (email == null) {
            return ConstructorMarker.getDefaultInstance();
        }
        return email;
    }

    public final ConstructorMarker getPhone() {
        ConstructorMarker phone = this.phone_;
        if (phone == null) {
            return ConstructorMarker.getDefaultInstance();
        }
        return phone;
    }

    public final String getTitle() {
        return this.title_;
    }

    public final String getOrganization() {
        return this.organization_;
    }

    public final String getUrl() {
        return this.url_;
    }

    public final String getNote() {
        return this.note_;
    }

    public final String getName() {
        return this.name_;
    }
}
