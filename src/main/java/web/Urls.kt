/*
 * Maps each Global.Command to the web address string the app should open for it. The single
 * function starts from a default address picked by the gblUseNewRSV flag, then replaces it inside
 * a when over the command. Most branches interpolate the shared SKEY value from Global into the
 * query string, so whatever SKEY holds at the moment of the call is fixed into the returned text;
 * a later change to SKEY does not alter a string already handed out. Nothing is written back to
 * Global, and each call builds a fresh string from the two globals it reads.
 */
package web

import prefs.Global
import prefs.Global.Command.*
import prefs.Global.SKEY
import prefs.Global.gblUseNewRSV

/**
 * Returns a non-null string for every command. The default is computed before the when runs, so
 * gblUseNewRSV and SKEY are both read on every call, even when a branch replaces the default. For
 * example, urls(MealAndOther) discards the reserve-availability default and returns the profile
 * page address with the current SKEY inserted after "SKEY=".
 */
fun urls(c: Global.Command): String {
    // Reserve availability page is the fallback, kept as-is for ReserveAvail
    var s = if (gblUseNewRSV)
        "https://ccs.ual.com/CCS/ReserveAvailability.aspx?SKEY=$SKEY&CMS=False"
    else
        "https://ccs.ual.com/CCS/ReserveAvailabilityOld.aspx?SKEY=$SKEY&CMS=False"

    // The when is used as a statement, so each branch works by reassigning s. Once a command
    // matches a branch, no later branch is checked.
    when (c) {
        // The SSO router branches differ only in the suaapp and scoapp query values they pass, so
        // a new command of this kind is added by copying one of these lines and changing those two
        // values.
        PBSAwards -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=SUAPBS&scoapp=PBS&issaml2=true&CMS=False"
        MealAndOther -> s = "https://ccs.ual.com/CCS/Profile.aspx?SKEY=$SKEY&CMS=False"
        ACF -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=SUAACFUEL&scoapp=ACFUEL&issaml2=true&CMS=False"
        MasterSchedule -> s = "https://ccs.ual.com/CCS/MasterCalendar2.aspx?SKEY=$SKEY&CMS=False&VIEW=Desktop"
        LcaTrainingPage -> s = "https://ccs.ual.com/CCS/PilotQualificationScreen.aspx?SKEY=$SKEY"
        FlightFeed -> s = "https://ccs.ual.com/CCS/SAMLSSORouterForLink.aspx?SKEY=$SKEY&Id=234"
        MyInfo -> s = "https://ccs.ual.com/CCS/SAMLSSORouterForLink.aspx?SKEY=$SKEY&Id=264"
        NewPayAdvice -> s = "https://ccs.ual.com/CCS/SAMLSSORouterForLink.aspx?SKEY=$SKEY&Id=255"
        AutoDoorCodes -> s = "https://ccs.ual.com/CCS/MySchedule.aspx?SKEY=$SKEY&VIEW=Mobile"
        MySchedule -> s = "https://ccs.ual.com/CCS/MySchedule.aspx?SKEY=$SKEY&VIEW=Desktop"
        // Branches like this one contain no $SKEY, so they return the same text whatever SKEY
        // holds and also whatever gblUseNewRSV is set to.
        HoltelReservationsLCA -> s = "https://united.service-now.com/hrportal/?id=sc_cat_item&sys_id=00275d4e87c55d583a838448cebb3593"
        PayRegNew -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=CFAPILOTPAY&scoapp=CFAPILOTPAY&issaml2=true&CMS=False"
        FoxEvent -> s = "https://ccs.ual.com/CCSPR-Training/LineCheckRequest?SKEY=$SKEY&CMS=False"
        NewHotelCrewMealreport -> s = "https://united.service-now.com/hrportal/?id=sc_cat_item&sys_id=d1bbe5441bc3a814e94696c4bd4bcb03"
        FleetTracking -> s = "https://sites.google.com/site/unitedfleetsite/mainline-fleet-tracking"
        VacationModificationRequest -> s = "https://ccs.ual.com/CCS/VacationModificationRequest.aspx?SKEY=$SKEY&CMS=False"
        // Two commands separated by a comma share one branch, so both resolve to the same address.
        ShowWebTec, AcMaintHistManual -> s = "https://amts.ual.com/webtech"
        ProficiencyRequest -> s = "https://ft.ual.com/FlightOps/Forms/Proficiency%20flying%20request"
        PnrHelpHub -> s = "https://united.service-now.com/hrportal?id=sc_cat_item&sys_id=ad69fbcddb3d8f002bb5fdb61d961910"
        NextBus -> s = "https://www.nextbus.com"
        PerDiem -> s = "https://ual.crewcompanion.com/perdiemreport.php"
        // These fixed form addresses take no interpolation at all, so changing one means editing
        // the literal here and nothing else.
        PiVacChange -> s = "https://forms.office.com/r/520zZFhGKE"
        PiSimTrade -> s = "https://forms.office.com/r/vX55CjN0XC"
        PiRoe -> s = "https://forms.office.com/r/hASQDpFvvp"
        PIschedule -> s = "https://ccs.ual.com/CCS/InstructorSchedule.aspx?SKEY=$SKEY"
        DayRoom -> s = "https://united.service-now.com/hrportal/?id=sc_cat_item&sys_id=79c134d59711a55097fa361e6253af25"
        PilotSick -> s = "https://ccs.ual.com/CCS/PilotSickCallAutomation.aspx?SKEY=$SKEY&CMS=False&VIEW=Mobile"
        CrewCompanionUrl -> s = "https://ccs.ual.com/CCS/ett.aspx?SKEY=$SKEY"
        ULNCBT -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=SUAULNCBT&scoapp=ULN&issaml2=true&CMS=False"
        MilLeave -> s = "https://ccs.ual.com/CCS/AbsenceRequest.aspx?SKEY=$SKEY&CMS=False"
        PilotPoolDesk -> s = "https://ccs.ual.com/CCS/PIPoolDisplay.aspx?SKEY=$SKEY&CMS=False"
        PilotPoolMobile -> s = "https://ccs.ual.com/CCS/pipooldisplay.aspx?SKEY=$SKEY&CMS=False"
        SRMPickUp -> s = "https://ccs.ual.com/CCS/PilotSeniorManning.aspx?SKEY=$SKEY&VIEW=Desktop"
        PairingInfo -> s = "https://ccs.ual.com/CCS/pairingInfo.aspx?SKEY=$SKEY&VIEW=Desktop"
        PilotRDOBid -> s = "https://ccs.ual.com/CCS/RDOBidding.aspx?SKEY=$SKEY&CMS=False"
        PilotVacBid -> s = "https://ccs.ual.com/CCS/SystemBidBidding.aspx?SKEY=$SKEY"
        PilotBidPackages -> s = "https://ccs.ual.com/CCS/BidPackagePilot.aspx?SKEY=$SKEY&BCODE=P"
        PilotVacBidAnnual -> s = "https://ccs.ual.com/CCS/AnnualVacationBidding.aspx?SKEY=$SKEY"
        PilotVacBidMonth -> s = "https://ccs.ual.com/CCS/MonthlyVacationBidding.aspx?SKEY=$SKEY"
        PilotDisplacementBidding -> s = "https://ccs.ual.com/CCS/DisplacementBidChoices.aspx?SKEY=$SKEY"
        Shares -> s = "https://ccs.ual.com/CCS/Shares.aspx?SKEY=$SKEY"
        Apptest -> s = "https://www.appmaker.example/apptest"
        Usaw -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?suaapp=HELPHUB&scoapp=HELPHUB&issaml2=true&SKEY=$SKEY"
        PBSWebsite -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=SUAPBS&scoapp=PBS&issaml2=true&CMS=False"
        // The empty block leaves s at the default chosen above, so this command's result depends
        // on gblUseNewRSV: with the flag true it gets the ReserveAvailability page, and with it
        // false it gets the ReserveAvailabilityOld page. Giving this branch its own assignment
        // would stop the flag from having any effect.
        ReserveAvail -> {}
        SimSchedule -> s = "https://ccs.ual.com/CCS/SimulatorSchedule.aspx?SKEY=$SKEY"
        RsvAssignment -> s = "https://ccs.ual.com/CCS/PilotReserveAssignmentPickup.aspx?SKEY=$SKEY"
        OutOfSilo -> s = "https://ccs.ual.com/CCS/PilotReserveVolList.aspx?SKEY=$SKEY&CMS=False&VIEW=Mobile"
        RsvAckWorkChange -> s = "https://ccs.ual.com/CCS/Pilot/AssignmentAcknowledgement.aspx?SKEY=$SKEY&CMS=False&VIEW=Mobile"
        RealTimeTrade -> s = "https://ccs.ual.com/CCS/PilotOpenTime.aspx?SKEY=$SKEY&VIEW=Desktop"
        PilotSenoirtyReportUal -> s = "https://ccs.ual.com/CCS/PilotSeniorityReports/ReportLandingPage.aspx?SKEY=$SKEY&CMS=False"
        PilotVacationSummary -> s = "https://ccs.ual.com/CCS/PilotVacationSummary.aspx?SKEY=$SKEY&CMS=False"
        Sabre -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=SUASAB&scoapp=SAB&issaml2=true&CMS=False"
        MyTrainingSchedule -> s = "https://ccs.ual.com/CCS/StudentSchedule.aspx?SKEY=$SKEY"
        HoltelReservations -> s = "https://ccs.ual.com/CCS/HotelReservations.aspx?SKEY=$SKEY"
        Fatigue -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=ALERTSAFE&scoapp=ALERTSAFE&issaml2=true&CMS=False"
        Fsap -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=SUAFSAP&scoapp=FSAP&issaml2=true&CMS=False"
        RecurrentBid -> s = "https://ccs.ual.com/CCS/RecurrentTrainingBidding_New.aspx?SKEY=$SKEY"
        FlyingTogether -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=SUAFLY&scoapp=UAL&issaml2=true&CMS=False"
        PilotQualificationScreen -> s = "https://ccs.ual.com/CCS/PilotQualificationScreen.aspx?SKEY=$SKEY"
        // Splitting the literal with + gives the same result as a single template. With SKEY
        // holding K, the tail becomes "SKEY=K&CMS=False", exactly as in the branches written as
        // one string.
        AdjustmentRequest -> s = "https://ccs.ual.com/CCS/Adjustments_FA.aspx?SKEY=" + "$SKEY&CMS=False"
        ScheduleHistory -> s = "https://ccs.ual.com/CCS/ScheduleHistory.aspx?SKEY=" + "$SKEY&CMS=False"
        PilotPayRatePro -> s = "https://ccs.ual.com/CCS/PayRateProtection.aspx?SKEY=$SKEY&CMS=False&VIEW=Mobile"
        Absences -> s = "https://ccs.ual.com/CCS/MPSAbsences.aspx?SKEY=" + "$SKEY&CMS=False"
        // The mobile and desktop master-schedule commands differ only in the final VIEW value.
        // PilotMasterUrl, below, uses a different TCODE and leaves out CMS, so the three are not
        // interchangeable.
        MasterScheduleMobile -> s = "https://ccs.ual.com/CCS/MasterCalendar2.aspx?SKEY=$SKEY&TCODE=CZCREW&CMS=False&VIEW=Mobile"
        MasterScheduleDesktop -> s = "https://ccs.ual.com/CCS/MasterCalendar2.aspx?SKEY=$SKEY&TCODE=CZCREW&CMS=False&VIEW=Desktop"
        PilotMasterUrl -> s = "https://ccs.ual.com/CCS/MasterCalendar2.aspx?SKEY=$SKEY&TCODE=CMCREW&VIEW=Desktop"
        Crewlist -> s = "https://ccs.ual.com/CCS/CrewList.aspx?SKEY=$SKEY&VIEW=Mobile"
        DoorCodesUrl -> s = "https://ccs.ual.com/CCS/DoorCodes.aspx?SKEY=$SKEY&CMS=False&VIEW=Mobile"
        MainCCSDesktop -> s = "https://ccs.ual.com/CCS/Main.aspx?SKEY=$SKEY&VIEW=Desktop"
        FtSomething -> s = "https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY=$SKEY&suaapp=SUAFLY&scoapp=UAL&issaml2=true&CMS=False"
        PilotCheckIn -> s = "https://ccs.ual.com/CCS/PilotCheckin.aspx?SKEY=$SKEY&VIEW=Desktop"
        PilotBulletins -> s = "https://ccs.ual.com/CCS/Bulletin.aspx?SKEY=$SKEY"
        SignAndFly -> s = "https://ccs.ual.com/CCS/eSignAndFly.aspx?SKEY=$SKEY"
        // These branches point to a separate host and take no SKEY. Each desktop and mobile pair
        // differs only by a /mobile/ path segment.
        CcTradeDesktopUrl -> s = "https://ual.crewcompanion.com/tradeboard.php"
        CcMailDesktopUrl -> s = "https://ual.crewcompanion.com/mailbox.php"
        CcMailUrl -> s = "https://ual.crewcompanion.com/mobile/mailbox.php"
        CcCalUrl -> s = "https://ual.crewcompanion.com/mycal.php"
        CcCalMobileUrl -> s = "https://ual.crewcompanion.com/mobile/mycal.php"
        SeniorityTrades -> s = "https://ccs.ual.com/CCS/PilotTripTrade.aspx?SKEY=$SKEY"
        MutualTradeOffers -> s = "https://ccs.ual.com/CCS/TradeOffer.aspx?SKEY=$SKEY"
        TripAdvertise -> s = "https://ccs.ual.com/CCS/TripAd.aspx?SKEY=$SKEY"
        CrewLegal -> s = "https://ccs.ual.com/CCS/CrewCriticalOffInquiry.aspx?SKEY=$SKEY&VIEW=Desktop"
        PilotSrmReport -> s = "https://ccs.ual.com/CCS/PilotSeniorManning_ReserveAvailability.aspx?SKEY=$SKEY&VIEW=Desktop"
        PilotBrf -> s = "https://ccs.ual.com/CCS/Reports/PilotBriefingReport.aspx?SKEY=$SKEY&VIEW=Mobile"
        OpenFlying -> s = "https://ccs.ual.com/CCS/opentime.aspx?SKEY=$SKEY&VIEW=Desktop"
        RsvMod -> s = "https://ccs.ual.com/CCS/ReserveScheduleModification.aspx?SKEY=$SKEY"
        RsvAgressive -> s = "https://ccs.ual.com/CCS/PilotReserveAggressivePickup_New.aspx?SKEY=$SKEY"
        Staffing -> s = "https://ccs.ual.com/CCS/StaffingPI.aspx?SKEY=$SKEY&CMS=False&VIEW=Desktop"
        PairingAlerts -> s = "https://ccs.ual.com/CCS/OPA.ASPX?SKEY=$SKEY"
        Ffdo -> s = "https://ccs.ual.com/CCS/FFDOSchedule.aspx?SKEY=$SKEY&VIEW=Desktop"
        MyOffers -> s = "https://ccs.ual.com/CCS/restradeoffer.aspx?SKEY=$SKEY"
        MyCalMobile -> s = "https://ccs.ual.com/CCS/Calendar.aspx?SKEY=$SKEY&VIEW=Mobile"
        // The branches from here to the end of the when are plain fixed addresses with no query
        // string built from Global.
        PeopleSearch -> s = "https://orgchart.ual.com"
        CcsHome -> s = "https://ccs.ual.com"
        PilotJumpSeatOrg -> s = "http://www.jumpseatinfo.org"
        FaJumpSeatOrg -> s = "https://unitedafa.org/benefits/travel/reciprocal/default.aspx"
        PilotSeniorityReport -> s = "https://unitedseniority.com"
        HFAtl -> s = "https://radio.arinc.net/atlantic/"
        HfPac -> s = "https://radio.arinc.net/pacific/"

        else -> s = "NO URL SET"
    }

    // Any command without its own branch reaches this return holding the text "NO URL SET", which
    // is not an address. A Command value added without a matching branch above therefore returns
    // that text instead of causing an error, and nothing at compile time points to the gap.
    return s
}
