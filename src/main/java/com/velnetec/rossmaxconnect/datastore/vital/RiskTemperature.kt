package com.velnetec.rossmaxconnect.datastore.vital

/**
 * A part of VitalRiskRule; nothing reads its content yet.
 */
class RiskTemperature
