/*
 * Holds named string constants, grouped by feature. The string value, not the Kotlin name, is what
 * callers actually use, and several values differ from their names. Because they are const val,
 * each value is inlined into the code that uses it, so after changing one, recompile everything
 * that refers to it.
 */
package prefs

object Keys {
    // Commute Defaults
    const val KEY_COMMUTE_JUMPSEAT: String = "commutekeyjumpseat"

    /**
     * The value equals the name, as it does for all the KEY_JUMPSEAT_* constants.
     */
    const val KEY_DONT: String = "KEY_DONT"

    // Jump Seat Settings
    const val KEY_JUMPSEAT_BDAY: String = "KEY_JUMPSEAT_BDAY"
    const val KEY_JUMPSEAT_CELL: String = "KEY_JUMPSEAT_CELL"
    const val KEY_JUMPSEAT_EMAIL: String = "KEY_JUMPSEAT_EMAIL"
    const val KEY_JUMPSEAT_EMPLOY: String = "KEY_JUMPSEAT_EMPLOY"
    const val KEY_JUMPSEAT_KTN: String = "KEY_JUMPSEAT_KTN"

    // Skeyer defaults settings
    const val SRM_DATE: String = "srmdate"
    const val SRM_PICKER: String = "srmbrpicker"

    const val PLT_BRF_PICKER: String = "pltbrpicker"

    const val KEY_JUMPSEAT_ADDRESS: String = "KEY_JUMPSEAT_ADDRESS"
    const val KEY_JUMPSEAT_CITY: String = "KEY_JUMPSEAT_CITY"
    const val KEY_JUMPSEAT_ST: String = "KEY_JUMPSEAT_ST"
    const val KEY_JUMPSEAT_ZIP: String = "KEY_JUMPSEAT_ZIP"
    const val KEY_JUMPSEAT_FIRST_NAME: String = "KEY_JUMPSEAT_FIRST_NAME"
    const val KEY_JUMPSEAT_LAST_NAME: String = "KEY_JUMPSEAT_LAST_NAME"
    const val KEY_JUMPSEAT_MIDDLE_NAME: String = "KEY_JUMPSEAT_MIDDLE_NAME"
    const val KEY_JUMPSEAT_SALUTATION: String = "KEY_JUMPSEAT_SALUTATION"

    const val KEY_CLEAR_SKEY: String = "KEY_CLEAR_SKEY"

    /**
     * The double underscore belongs to the value itself; a single underscore is a different key.
     */
    const val KEY_RSVA__DEFAULTS_PICKER: String = "KEY_RSVA__DEFAULTS_PICKER"

    /**
     * The value ends in "_2" and matches neither the constant name nor SRMFAULTS ("srmfaults");
     * the strings are compared exactly and are case-sensitive.
     */
    const val KEY_SRM_DEFAULTS_PICKER: String =
        "srmfaultspicker_2"
    /**
     * The "_1" suffix makes this value differ from the constant name.
     */
    const val KEY_PBS_AWARD_DEFAULTS: String =
        "KEY_PBS_AWARD_DEFAULTS_1"

    const val KEY_COMPANY_CODE: String = "KEY_COMPANY_CODE"

    /**
     * The value's spelling differs from the name and must be copied exactly as written.
     */
    const val KEY_SUBSCRIBED: String = "ezccssubscribbed"

    /**
     * A camelCase constant name paired with an all-lowercase value.
     */
    const val keyCrewType: String = "usecrewtype"

    const val autoEnterRealTimeDates: String = "autoEnterRealTimeDates"

    const val KEY_START_LIST_ORDER: String = "startListOrder"

    /**
     * The trailing "1" is part of the value.
     */
    const val KEY_WARNED_ABOUT_CANCEL: String = "KEY_WARNED_ABOUT_CANCEL1"

    const val WHEELS_UP_DATE: String = "WHEELS_UP_DATE"
    const val WHEELS_UP_FLIGHT: String = "WHEELS_UP_FLIGHT"

    const val SRMFAULTS: String = "srmfaults"

    const val PLT_BRF_DPT: String = "pltbrfdpt"
    /**
     * This value has an extra "a" compared with the pattern of its siblings ("pltbrfdpt",
     * "pltbrfarv", "pltbrfflt").
     */
    const val PLT_BRF_DATE: String = "pltbrfadate"
    const val PLT_BRF_ARV: String = "pltbrfarv"
    const val PLT_BRF_FLT: String = "pltbrfflt"

    /**
     * Each flight group has Picker, Number and Dept keys built as name plus suffix; only the SCHED
     * group adds an Arv key.
     */
    const val connectionFlightPicker: String = "connectionFlightPicker"
    const val connectionFlightNumber: String = "connectionFlightNumber"
    const val connectionFlightDept: String = "connectionFlightDept"

    const val travelPBTFlightPicker: String = "travelPBTFlightPicker"
    const val travelPBTFlightNumber: String = "travelPBTFlightNumber"
    const val travelPBTFlightDept: String = "travelPBTFlightDept"

    const val travelFTXFlightPicker: String = "travelFTXFlightPicker"
    const val travelFTXFlightNumber: String = "travelFTXFlightNumber"
    const val travelFTXFlightDept: String = "travelFTXFlightDept"

    const val travelSCHEDFlightPicker: String = "travelSCHEDFlightPicker"
    const val travelSCHEDFlightNumber: String = "travelSCHEDFlightNumber"
    const val travelSCHEDFlightDept: String = "travelSCHEDFlightDept"
    const val travelSCHEDFlightArv: String = "travelSCHEDFlightArv"

    const val travelNRSAFlightPicker: String = "travelNRSAFlightPicker"
    const val travelNRSAFlightNumber: String = "travelNRSAFlightNumber"
    const val travelNRSAFlightDept: String = "travelNRSAFlightDept"

    const val pairingInfoNumber: String = "pairingInfoNumber"
    const val pairingInfoDate: String = "pairingInfoDate"
    const val pairingInfoPickerDate: String = "pairingInfoPickerDate"

    const val enhanceOpenTimeResults: String = "enhanceopentime"

    const val backgroundImageName: String = "backgroundImageName"
    const val openTimeMobileView: String = "openTimeMobileView"
    const val autoEnterOpenDate: String = "autoEnterOpenDate"
    const val rsvISM: String = "rsvISM"
    const val backGroundDefaultSet: String = "backGroundDefaultSet"
    /**
     * The value "KEY_CREW_FLEET" shares nothing with the name keySimFleetIndex; search by the
     * value.
     */
    const val keySimFleetIndex: String = "KEY_CREW_FLEET"
    const val appBackGroundColor: String = "appBackGroundColor"
    const val menuBlack: String = "menuBlack"
    const val showTimeColor: String = "showTimeColor"
    const val pnrOK: String = "pnrOK"

    const val browserChoice: String = "browserChoice"

    const val skeyTimer: String = "skeyTimer"

    const val isRoundImage: String = "isRoundImage"
    const val subscriptionAutoRenew: String = "subscriptionAutoRenew"
}
