/*
 * Models a form question with a name, a label, a field type and a list of Option answers.
 * getSelectedOption returns the first checked option, or null if none is checked. The enum type is
 * parcelled by ordinal, so reading depends on FieldTypeEnum keeping its constant order.
 */
package com.dallevio.model.cpa;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallevio.constant.FieldTypeEnum;

import java.util.ArrayList;
import java.util.List;

public class Question implements Parcelable {

	private String name;
	private String label;
	private FieldTypeEnum type;
	private List<Option> options;

	public String getName() {
		return name;
	}

	public String getLabel() {
		return label;
	}

	public FieldTypeEnum getType() {
		return type;
	}

	/**
	 * Never returns null. A missing list yields a fresh empty list that is not stored, so adding
	 * to it leaves the question unchanged.
	 */
	public List<Option> getOptions() {
		return options != null ? options : new ArrayList<Option>();
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public void setType(FieldTypeEnum type) {
		this.type = type;
	}

	public void setOptions(List<Option> options) {
		this.options = options;
	}

	public Option getSelectedOption() {
		Option option = null;
		for (Option o : getOptions()) {
			if (o.isChecked()) {
				option = o;
				break;
			}
		}

		return option;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(this.name);
		dest.writeString(this.label);
		// A null type is written as -1 and read back as null; any other value is the ordinal, e.g.
		// the third constant is written as 2.
		dest.writeInt(this.type == null ? -1 : this.type.ordinal());
		dest.writeList(this.options);
	}

	public Question() {
	}

	protected Question(Parcel in) {
		this.name = in.readString();
		this.label = in.readString();
		int tmpType = in.readInt();
		this.type = tmpType == -1 ? null : FieldTypeEnum.values()[tmpType];
		this.options = new ArrayList<Option>();
		in.readList(this.options, Option.class.getClassLoader());
	}

	public static final Parcelable.Creator<Question> CREATOR = new QuestionCreator();
}
