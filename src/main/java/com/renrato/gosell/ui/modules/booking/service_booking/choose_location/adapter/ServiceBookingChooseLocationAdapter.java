/*
 * Shows a service's locations as single choices: setLocationsTimeSlots rebuilds the inherited
 * items from the map's keys, setSelectedLocation marks one by its text, and the listener is handed
 * the location text for a tapped position.
 */
package com.renrato.gosell.ui.modules.booking.service_booking.choose_location.adapter;

import com.renrato.gosell.ui.modules.booking.service_booking.ServiceBookingChoiceAdapter;

import java.util.List;
import java.util.Map;

/**
 * The service's locations (the keys of its location → time slots map, in their order).
 */
public class ServiceBookingChooseLocationAdapter extends ServiceBookingChoiceAdapter {

    public interface OnLocationSelectedListener {
        void onLocationSelected(String location);
    }

    public void setLocationsTimeSlots(Map<String, List<String>> locationsTimeSlots) {
        String selectedLocation = selected >= 0 && selected < items.size() ? items.get(selected) : null;
        items.clear();
        if (locationsTimeSlots != null) {
            items.addAll(locationsTimeSlots.keySet());
        }
        // indexOf yields -1 when the earlier location is gone or nothing was chosen, so no row
        // stays selected.
        selected = items.indexOf(selectedLocation);
    }

    public void setSelectedLocation(String location) {
        selected = items.indexOf(location);
    }

    public void setOnLocationSelectedListener(OnLocationSelectedListener listener) {
        setOnChoiceListener(position -> listener.onLocationSelected(items.get(position)));
    }
}
