package com.app.rusmammals.services;

/**
 * Location source of the editor. The editor keeps a field of this type only; its fixes come from
 * LocationManager directly.
 */
public class GPSTracker {
}
