/*
 * Holds one payment card. It is built either for a request from brand, holder, number, expiry text
 * and a save flag, or from a token alone, and it also carries response fields such as installment
 * options and a selected flag. It moves between Android components as a Parcelable: writeToParcel
 * and the Parcel constructor handle the same eleven fields in the same order, and CREATOR hands
 * reading to CreditCardCreator.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dallevio.util.CreditCardBrandMarkUtil;

import java.util.List;

public class CreditCard implements Parcelable {

    /* ------------------ REQUEST ATTRIBUTES ------------------ */

    private CreditCardBrandMarkUtil.CreditCardBrandMark type;
    private String holder;
    private String number;
    private String maturityMonth;
    private String maturityYear;

    /* ------------------ RESPONSE ATTRIBUTES ------------------ */
    private String token;
    private List<Installment> installment;
    private Installment selectedInstallment;
    private String formattedEndNumber;
    private Boolean save;
    private Boolean selected;

    /** Instanciate a request object */
    public CreditCard(CreditCardBrandMarkUtil.CreditCardBrandMark type, String holder, String number, String maturityDate, Boolean save) {
        // maturityDate must not be null, since split on null throws NullPointerException;
        // splitting on the slash turns "12/34" into month "12" and year "34".
        String[] maturityParts = maturityDate.split("/");

        this.type = type;
        this.holder = holder;

        // Removes every whitespace character, so "1234 5678" becomes "12345678"; a null or empty
        // number is stored unchanged.
        if (!TextUtils.isEmpty(number))
            number = number.replaceAll("\\s", "");

        this.number = number;

        // Any other part count, such as three parts from two slashes, leaves both month and year
        // null.
        if (maturityParts.length == 2) {
            this.maturityMonth = maturityParts[0];
            this.maturityYear = maturityParts[1];
        }

        this.save = save;
    }

    /** Instanciate request object of a previous added token card */
    public CreditCard(String token) {
        // Every other field stays null here, so isSelected reports false until setSelected is
        // called.
        this.token = token;
    }

    /* ------------------ ATTRIBUTES GETTERS ------------------ */
    public CreditCardBrandMarkUtil.CreditCardBrandMark getType() {
        return type;
    }

    public String getHolder() {
        return holder;
    }

    public String getNumber() {
        return number;
    }

    public String getMaturityMonth() {
        return maturityMonth;
    }

    public String getMaturityYear() {
        return maturityYear;
    }

    public String getToken() {
        return token;
    }

    public List<Installment> getInstallment() {
        return installment;
    }

    public Installment getSelectedInstallment() {
        return selectedInstallment;
    }

    public String getFormattedEndNumber() {
        return formattedEndNumber;
    }

    public boolean isSelected() {
        // A null flag, the state left by both public constructors, counts as false.
        return selected != null ? selected : false;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /* ------------------ PARCELABLE IMPLEMENTATION ------------------ */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Stores the enum ordinal, with -1 standing for a null type; the reader maps it back
        // through values(), so the order of enum constants must be the same on both ends.
        dest.writeInt(this.type == null ? -1 : this.type.ordinal());
        dest.writeString(this.holder);
        dest.writeString(this.number);
        dest.writeString(this.maturityMonth);
        dest.writeString(this.maturityYear);
        dest.writeString(this.token);
        // writeTypedList paired with createTypedArrayList keeps a null list as null and rebuilds
        // elements through Installment.CREATOR.
        dest.writeTypedList(this.installment);
        dest.writeParcelable(this.selectedInstallment, flags);
        dest.writeString(this.formattedEndNumber);
        // writeValue is used for the Boolean fields so that a null flag survives the round trip.
        dest.writeValue(this.save);
        dest.writeValue(this.selected);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; changing one side without the
     * other shifts and misreads every later field.
     */
    protected CreditCard(Parcel in) {
        int tmpType = in.readInt();
        this.type = tmpType == -1 ? null : CreditCardBrandMarkUtil.CreditCardBrandMark.values()[tmpType];
        this.holder = in.readString();
        this.number = in.readString();
        this.maturityMonth = in.readString();
        this.maturityYear = in.readString();
        this.token = in.readString();
        this.installment = in.createTypedArrayList(Installment.CREATOR);
        this.selectedInstallment = in.readParcelable(Installment.class.getClassLoader());
        this.formattedEndNumber = in.readString();
        this.save = (Boolean) in.readValue(Boolean.class.getClassLoader());
        this.selected = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    /**
     * Parcel-based creation goes through CreditCardCreator, which calls the protected constructor
     * above.
     */
    public static final Parcelable.Creator<CreditCard> CREATOR = new CreditCardCreator();
}
