/*
 * Immutable pair of a reward type and amount, written as a safe-parcel record. It can be built
 * directly, from a RewardSource, or from a JSON array. equals and hashCode both use the two
 * fields, so equal objects hash alike.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.Objects;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

import org.json.JSONArray;
import org.json.JSONException;

public final class RewardBalance extends AbstractSafeParcelable {

    public static final Parcelable.Creator<RewardBalance> CREATOR = new RewardBalanceCreator();

    public final String type;

    public final int amount;

    public RewardBalance(RewardSource source) {
        this(source.getType(), source.getAmount());
    }

    public RewardBalance(String type,
                         int amount) {
        this.type = type;
        this.amount = amount;
    }

    /**
     * Returns null for a null or empty array and reads only the first element. For
     * [{"rb_type":"coins","rb_amount":5},{...}] the result is type "coins" with amount 5, and
     * later elements are ignored. A missing rb_amount yields 0. A first element that is not an
     * object makes getJSONObject throw JSONException.
     */
    public static RewardBalance fromJson(JSONArray array)
            throws JSONException {
        if (array == null || array.length() == 0) {
            return null;
        }
        return new RewardBalance(array.getJSONObject(0).optString("rb_type"),
                array.getJSONObject(0).optInt("rb_amount"));
    }

    @Override
    public final boolean equals(Object object) {
        if (object == null || !(object instanceof RewardBalance)) {
            return false;
        }
        // Both fields must match; the int amounts are boxed and compared by value.
        return Objects.equal(this.type, ((RewardBalance) object).type)
                && Objects.equal(this.amount, ((RewardBalance) object).amount);
    }

    @Override
    public final int hashCode() {
        return Objects.hashCode(this.type, this.amount);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int n) {
        // n is overwritten with the header position from startHeader, which finishHeader needs
        // after the type (id 2) and amount (id 3) are written.
        n = ParcelWriter.startHeader(parcel);
        ParcelWriter.writeString(parcel, 2, this.type, false);
        ParcelWriter.writeInt(parcel, 3, this.amount);
        ParcelWriter.finishHeader(parcel, n);
    }
}
