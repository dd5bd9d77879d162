package com.SelvoLio.ArmyUniform.ManPhotoEditor;

/**
 * Final and empty. It holds no members.
 */
public final class ConstantsHolder {
}
