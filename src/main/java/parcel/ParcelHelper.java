/*
 * Static helper for the layout that Parcel.writeTypedObject writes. The marker int is consumed in
 * both cases, so the parcel's read position always moves past it.
 */
package parcel;

import android.os.Parcel;
import android.os.Parcelable;

public final class ParcelHelper {

    private ParcelHelper() {
    }

    /** A typed object as Parcel.writeTypedObject writes one: null when the marker int is 0. */
    public static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> creator) {
        return parcel.readInt() == 0 ? null : creator.createFromParcel(parcel);
    }
}
