/*
 * A parcelable menu option holding a label, a color resource and an id. Fields are written and
 * read in the same order, string then colorRes then id, and the writer and reader must keep that
 * order in step.
 */
package com.ss.android.uilib.dialog

import android.os.Parcel
import android.os.Parcelable

data class Option(val string: String, val colorRes: Int, val id: Int) : Parcelable {
    /**
     * A null label read from the parcel becomes an empty string so the non-null property can be
     * built.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(string)
        parcel.writeInt(colorRes)
        parcel.writeInt(id)
    }

    override fun describeContents(): Int {
        // No file descriptors are written, so no special content flags are reported.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Option> {
        override fun createFromParcel(parcel: Parcel): Option {
            return Option(parcel)
        }

        /**
         * Used by the framework to size arrays of options; every slot starts as null.
         */
        override fun newArray(size: Int): Array<Option?> {
            return arrayOfNulls(size)
        }
    }
}
