package nu.veldezo.event_core.data.model

import android.os.Parcel
import android.os.Parcelable
import com.google.android.gms.maps.model.LatLng

/** A point of interest along a race course (water station, first aid, ...). */
data class Poi(
    val id: Long,
    val name: String,
    val subtitle: String? = null,
    val description: String? = null,
    val lat: Double,
    val lng: Double,
    val type: String? = null,
) : Parcelable {
    val latLng: LatLng get() = LatLng(lat, lng)

    /** The same point, under the name the route map reads. */
    val position: LatLng get() = latLng

    /** The line under the name: the subtitle, or empty. */
    fun getSubtitle(context: android.content.Context): String = subtitle.orEmpty()

    // Handed to the tracking map in the selected POI's result bundle (key_selected_poi).
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeString(subtitle)
        dest.writeString(description)
        dest.writeDouble(lat)
        dest.writeDouble(lng)
        dest.writeString(type)
    }

    companion object CREATOR : Parcelable.Creator<Poi> {
        override fun createFromParcel(source: Parcel) = Poi(
            source.readLong(), source.readString().orEmpty(), source.readString(), source.readString(),
            source.readDouble(), source.readDouble(), source.readString(),
        )

        override fun newArray(size: Int) = arrayOfNulls<Poi>(size)
    }
}
