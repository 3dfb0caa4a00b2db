package com.welrovan.support.common.alive.config;

/**
 * Switch for the keep-alive job that brings the launcher back after it was stopped for a while
 * (see AliveJobService). When on, the launcher schedules the job once after an upgrade from an
 * older stored version.
 */
public final class AliveConfig {
    /** Whether the keep-alive job is used. */
    public static final boolean enabled = true;

    private AliveConfig() {
    }
}
