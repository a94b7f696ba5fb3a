/*
 * Groups one risk-rule object per vital kind, each starting from its no-argument default.
 */
package com.velnetec.rossmaxconnect.datastore.vital

class VitalRiskRule {
    var riskBp: RiskBloodPressure = RiskBloodPressure()
    var riskGlucose: RiskGlucose = RiskGlucose()
    var riskTemperature: RiskTemperature = RiskTemperature()
    var riskSpo2: RiskSpo2 = RiskSpo2()
    var riskWeight: RiskWeight = RiskWeight()

}
