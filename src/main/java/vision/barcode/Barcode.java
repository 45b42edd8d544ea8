package vision.barcode;

import app.util2.FormatCodec;
import codec.ValueTypeCodec;

import com.google.android.gms.internal.mlkit_vision_barcode_bundled.H_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.I_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.M;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.O_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.d0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.l0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.m0_2;
import com.google.android.gms.internal.mlkit_vision_barcode_bundled.zzdb;

public final class Barcode extends H_2 implements d0_2 {
    private static final Barcode DEFAULT_INSTANCE;
    private int bitField0;
    private int valueType_;
    private Span position_;
    private com.google.android.gms.internal.mlkit_vision_barcode_bundled.p_2 corners_;
    private double score_;
    private Extra extra_;
    private int formatNumber;
    private String text_;
    private O_2 format;
    private M intList;
    private TicketDetailsCompanion contour_;
    private String displayName;
    private O_2 rawElements;
    private TextPair pair_;
    private LabelPair labels_;
    private BarcodeInfo info_;
    private ContactInfo contact_;
    private PlannerCallback calendar_;
    private Point2 point_;
    private zzdb items;
    private boolean completed;
    private zzdb rawData;
    private byte initializedState = 2;

    static {
        Barcode instance = new Barcode();
        DEFAULT_INSTANCE = instance;
        H_2.h(Barcode.class, instance);
    }

    public Barcode() {
        zzdb empty = zzdb.X;
        this.rawData = empty;
        this.text_ = "";
        O_2 emptyList = l0_2.Z;
        this.format = emptyList;
        this.intList = I_2.Z;
        this.displayName = "";
        this.rawElements = emptyList;
        this.completed = true;
        this.items = empty;
    }

    // A list that is no longer mutable is swapped for a larger mutable copy before writing.
    public static void setSizeAt(Barcode barcode, int index, Size2 size2) {
        O_2 sizes = barcode.format;
        if (!((com.google.android.gms.internal.mlkit_vision_barcode_bundled.r_2) sizes).t) {
            int size = sizes.size();
            barcode.format = sizes.n(size == 0 ? 10 : size + size);
        }
        barcode.format.set(index, size2);
    }

    public final String getText() {
        return this.text_;
    }

    public final O_2 getSizesList() {
        return this.format;
    }

    public final boolean hasSpan() {
        return (this.bitField0 & 2048) != 0;
    }

    public final boolean hasBounds() {
        return (this.bitField0 & 16) != 0;
    }

    public final boolean hasOrientation() {
        return (this.bitField0 & 4096) != 0;
    }

    public final boolean hasMargin() {
        return (this.bitField0 & 32) != 0;
    }

    public final boolean hasAngle() {
        return (this.bitField0 & 1024) != 0;
    }

    public final boolean hasQuality() {
        return (this.bitField0 & 64) != 0;
    }

    public final boolean hasConfidence() {
        return (this.bitField0 & 128) != 0;
    }

    public final boolean hasExtra() {
        return (this.bitField0 & 512) != 0;
    }

    public final boolean hasScore() {
        return (this.bitField0 & 256) != 0;
    }

    public final int getFormatNumber() {
        int number = FormatCodec.fromNumber(this.formatNumber);
        return number == 0 ? 1 : number;
    }

    // Message runtime hook, selected by operation number.
    @Override
    public final Object n(int operation, H_2 argument) {
        switch (operation - 1) {
            case 0:
                return initializedState;
            case 2:
                return new m0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", ValueVerifier.FORMAT, "", "", "", ValueVerifier.VALUE_TYPE, "", "", "", "", "", "",
                        "", Size2.class, "", "", Size2.class, "", "", "", "", "", "", "", ""});
            case 3:
                return new Barcode();
            case 4:
                return new BarcodeBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                initializedState = argument == null ? (byte) 0 : (byte) 1;
                return null;
        }
    }


    public final int getValueTypeNumber() {
        int number = ValueTypeCodec.fromNumber(this.valueType_);
        return number == 0 ? 1 : number;
    }

    public final int getSizesCount() {
        return this.format.size();
    }

    public final com.google.android.gms.internal.mlkit_vision_barcode_bundled.p_2 getCorners() {
        com.google.android.gms.internal.mlkit_vision_barcode_bundled.p_2 corners = this.corners_;
        if (corners == null) {
            return com.google.android.gms.internal.mlkit_vision_barcode_bundled.p_2.o();
        }
        return corners;
    }

    public final ContactInfo getContact() {
        ContactInfo contact = this.contact_;
        if (contact == null) {
            return ContactInfo.getDefaultInstance();
        }
        return contact;
    }

    public final Span getPosition() {
        Span position = this.position_;
        if (position == null) {
            return Span.getDefaultInstance();
        }
        return position;
    }

    public final PlannerCallback getCalendar() {
        PlannerCallback calendar = this.calendar_;
        if (calendar == null) {
            return PlannerCallback.getDefaultInstance();
        }
        return calendar;
    }

    public final TicketDetailsCompanion getContour() {
        TicketDetailsCompanion contour = this.contour_;
        if (contour == null) {
            return TicketDetailsCompanion.getDefaultInstance();
        }
        return contour;
    }

    public final Point2 getPoint() {
        Point2 point = this.point_;
        if (point == null) {
            return Point2.getDefaultInstance();
        }
        return point;
    }

    public final TextPair getPair() {
        TextPair pair = this.pair_;
        if (pair == null) {
            return TextPair.getDefaultInstance();
        }
        return pair;
    }

    public final LabelPair getLabels() {
        LabelPair labels = this.labels_;
        if (labels == null) {
            return LabelPair.getDefaultInstance();
        }
        return labels;
    }

    public final BarcodeInfo getInfo() {
        BarcodeInfo info = this.info_;
        if (info == null) {
            return BarcodeInfo.getDefaultInstance();
        }
        return info;
    }

    public final zzdb getRawBytes() {
        return this.rawData;
    }
}
