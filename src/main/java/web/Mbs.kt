/*
 * Turns app commands into WebView navigation and then drives the loaded pages by typing queries
 * into their input box. checkCommand and runCommands pick an address for a Command, and often also
 * raise a one-shot flag on Will or store a value on Global. sharesCommands later reads those flags
 * against the WebView. It fills and submits the ctl01_mHolder_txtInput box, and some features take
 * several submissions tracked by counters on MainBrowser. searchSchedForContactInOpenTrips scans
 * schedule HTML for saved entries and renders a colored summary into a second WebView. All state
 * is shared through Will, Global and the MainBrowser passed in, so the flag set at navigation time
 * and the handler that consumes it must agree.
 */
package web

import android.view.View
import android.webkit.WebView
import java.util.Locale
import prefs.Global
import prefs.Global.Command
import prefs.Regx
import prefs.St

/**
 * Has no fields of its own. Every method reads and writes the shared Will and Global objects and
 * fields on the MainBrowser it is given, so a flag raised by one call stays set until a later call
 * clears it.
 */
object Mbs {
    /**
     * Maps a Command to one page load and, for many commands, raises the Will flag that the page's
     * later handling reads. Every branch and the fallthrough return Command.NotSet, so the result
     * never carries a command forward. A command with no branch here loads nothing and sets
     * nothing.
     */
    fun checkCommand(mainBrowser: MainBrowser, command: Command): Command {
        when (command) {
            Command.MyTrainingSchedule -> {
                Will.selectFirstTrainingItem = true
                mainBrowser.wvGotoOnce(urls(Command.MyTrainingSchedule), true)
                return Command.NotSet
            }
            // Loads the same page as PIschedule; the only difference is that piNext is raised as
            // well as fillOutInstructorSchedule.
            Command.PischeduleNext -> {
                Will.fillOutInstructorSchedule = true
                Will.piNext = true
                mainBrowser.wvGotoOnce(urls(Command.PIschedule), true)
                return Command.NotSet
            }
            Command.PIschedule -> {
                Will.fillOutInstructorSchedule = true
                mainBrowser.wvGotoOnce(urls(Command.PIschedule), true)
                return Command.NotSet
            }
            // Like most branches below, this builds the address by appending Global.SKEY as a
            // query value. checkCommand does not test SKEY itself, whereas runCommands falls back
            // to the site root when SKEY is empty.
            Command.Crewlist -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/CrewList.aspx?SKEY="
                            + Global.SKEY
                            + "&VIEW=Mobile", false)
                Will.fillinCrewList = true
                return Command.NotSet
            }
            Command.PilotBrf -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Reports/PilotBriefingReport.aspx?SKEY="
                            + Global.SKEY
                            + "&VIEW=Desktop", false)
                Will.fillinPltBrf = true
                return Command.NotSet
            }
            // Some branches take their address from urls() keyed by a Command, the same helper
            // runCommands uses, instead of a literal string.
            Command.ReserveAvail -> {
                Will.fillInRsvAvail = true
                mainBrowser.wvGotoOnce(urls(Command.ReserveAvail), false)
                return Command.NotSet
            }
            Command.FoxEvent -> {
                // Load up the FoxEvent page.
                mainBrowser.wvGotoOnce(urls(Command.FoxEvent), true)
                return Command.NotSet
            }
            // sharesCommands submits Global.boardingTotalString unchanged once
            // fillOutBoardingTotals is seen, so that string has to be filled before this command
            // is sent.
            Command.ShowBoardingTotal -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY
                            + "&VIEW=Mobile", false)
                Will.fillOutBoardingTotals = true
                return Command.NotSet
            }
            // TravelSched, TravelPBT, TravelNRSA and TravelPaxLoading all load the Shares page.
            // Each raises only its own flag, and sharesCommands builds its query from flight
            // details saved in userPrefs under that feature's keys.
            Command.TravelSched -> {
                Will.travelSched = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.TravelPBT -> {
                Will.travelPBT = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.TravelNRSA -> {
                Will.travelNRSA = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            // Starts the multi-step run in sharesCommands that is driven by
            // mainBrowser.travelPaxLoadingCounter. That counter is set back to 0 at the end of a
            // run that reaches its last step, so a fresh run begins at step 0.
            Command.TravelPaxLoading -> {
                Will.travelPaxLoading = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.PairingInfo -> {
                // Save the Pairing Number.
                Will.savePairingInfo = true
                // Both pairing flags are raised here. ShowPairingFromCal in runCommands raises
                // only fillInPairingInfo.
                Will.fillInPairingInfo = true
                mainBrowser.wvGotoOnce(urls(Command.PairingInfo), true)
                return Command.NotSet
            }
            Command.RsvAgressive -> {
                // Load up the Agressive Reserve pick up page.
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotReserveAggressivePickup_New.aspx?SKEY="
                            + Global.SKEY, true)
                Will.fillInRsvAgress = true
                return Command.NotSet
            }
            Command.BoardingDate -> {
                Will.fillOutBoardingDate = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.SimSchedule -> {
                Will.simSched = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/SimulatorSchedule.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            // Each Shares code branch stores its code in Global.sharesCode (three letters, or two
            // for SharesGS) and raises shareCommand. On the loaded page sharesCommands sends "GG",
            // the city from Global.gblSharesCityCode and this code, then lowers shareCommand.
            Command.SharesMAN -> {
                Will.shareCommand = true
                Global.sharesCode = "MAN"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesEME -> {
                Will.shareCommand = true
                Global.sharesCode = "EME"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesAIR -> {
                Will.shareCommand = true
                Global.sharesCode = "AIR"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesOAL -> {
                Will.shareCommand = true
                Global.sharesCode = "OAL"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesLOC -> {
                Will.shareCommand = true
                Global.sharesCode = "LOC"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesPSG -> {
                Will.shareCommand = true
                Global.sharesCode = "PSG"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesCAR -> {
                Will.shareCommand = true
                Global.sharesCode = "CAR"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesPNRHistory -> {
                // This sets startPNRHistory, not shareCommand, so no "GG" query is sent for
                // this page.
                Will.startPNRHistory = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesPAR -> {
                Will.shareCommand = true
                Global.sharesCode = "PAR"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesLIM -> {
                Will.shareCommand = true
                Global.sharesCode = "LIM"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesHTL -> {
                Will.shareCommand = true
                Global.sharesCode = "HTL"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesCGO -> {
                Will.shareCommand = true
                Global.sharesCode = "CGO"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesQPK -> {
                Will.shareCommand = true
                Global.sharesCode = "QPK"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesUCM -> {
                Will.shareCommand = true
                Global.sharesCode = "UCM"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesRES -> {
                Will.shareCommand = true
                Global.sharesCode = "RES"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesBSO -> {
                Will.shareCommand = true
                Global.sharesCode = "BSO"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesDIS -> {
                Will.shareCommand = true
                Global.sharesCode = "DIS"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesCRO -> {
                Will.shareCommand = true
                Global.sharesCode = "CRO"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SharesGS -> {
                Will.shareCommand = true
                Global.sharesCode = "GS"
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            // CurrentStbyList and InboundConnections both read the connectionFlight keys from
            // userPrefs in sharesCommands. They differ only in the query prefix and suffix that is
            // submitted.
            Command.CurrentStbyList -> {
                Will.fillOutCurrentStbyList = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            // sharesCommands builds the query from the WHEELS_UP_FLIGHT and WHEELS_UP_DATE values
            // in userPrefs, so those must be saved before this command.
            Command.WheelUpFromFlightInfo -> {
                Will.wheelsUp = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.RealTimeTrade -> {
                Will.runRealTimeTrades = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/ccs/PilotOpenTime.aspx?SKEY="
                            + Global.SKEY + "&VIEW=Desktop", false)
                return Command.NotSet
            }
            Command.SharesOutBound -> {
                Will.sharesOutbound = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.SignAndFly -> {
                // Login and go to Sign & Fly
                Will.fitForDuty = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/eSignAndFly.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.AutoDoorCodes -> {
                Will.getDoorCodes = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/MySchedule.aspx?SKEY="
                            + Global.SKEY + "&VIEW=Mobile", true)
                return Command.NotSet
            }
            // NewPayAdvice and MilLeave are the only branches of checkCommand that call wvGoto
            // rather than wvGotoOnce.
            Command.NewPayAdvice -> {
                mainBrowser.wvGoto(urls(Command.NewPayAdvice), true)
                return Command.NotSet
            }
            Command.ACF -> {
                mainBrowser.wvGotoOnce(urls(Command.ACF), false)
                return Command.NotSet
            }
            Command.InboundConnections -> {
                Will.fillOutConnections = true
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.PilotBulletins -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Bulletin.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.PilotSrmReport -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotSeniorManning_ReserveAvailability.aspx?SKEY="
                            + Global.SKEY
                            + "&VIEW=Desktop", true)
                Will.fillinSRM = true
                return Command.NotSet
            }
            Command.Far117 -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/CrewCriticalOffInquiry.aspx?SKEY="
                            + Global.SKEY
                            + "&VIEW=Desktop", false)
                Will.fillinFAR117 = true
                return Command.NotSet
            }
            // Loads the same address as Far117 but does not raise fillinFAR117.
            Command.CrewLegal -> {
                // This is the crew legalities Page.
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/CrewCriticalOffInquiry.aspx?SKEY="
                            + Global.SKEY
                            + "&VIEW=Desktop", false)
                return Command.NotSet
            }
            // The address comes from urls() keyed by LcaTrainingPage, not by this command.
            Command.PilotQualificationScreen -> {
                mainBrowser.wvGotoOnce(urls(Command.LcaTrainingPage), true)
                return Command.NotSet
            }
            Command.RecurrentBid -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/RecurrentTrainingBidding_New.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.HoltelReservations -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/HotelReservations.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.RsvAssignment -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotReserveAssignmentPickup.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.Staffing -> {
                mainBrowser.wvGotoOnce(urls(Command.Staffing), true)
                return Command.NotSet
            }
            Command.Shares -> {
                // Shares
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/Shares.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.FsapIor -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY="
                            + Global.SKEY + "&suaapp=SUAFSAP&scoapp=FSAP&issaml2=true&CMS=False", false)
                return Command.NotSet
            }
            Command.PilotRDOBid -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/RDOBidding.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.PilotVacBid -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/SystemBidBidding.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.PilotBidPackages -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/BidPackagePilot.aspx?SKEY="
                            + Global.SKEY + "&BCODE=P", false)
                return Command.NotSet
            }
            Command.PilotPoolDesk -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PIPoolDisplay.aspx?SKEY="
                            + Global.SKEY + "&CMS=False", true)
                return Command.NotSet
            }
            Command.SeniorityTrades -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/ccs/PilotTripTrade.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.PairingAlerts -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/OPA.ASPX?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.PilotVacBidAnnual -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/AnnualVacationBidding.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.PilotVacBidMonth -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/MonthlyVacationBidding.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.PilotDisplacementBidding -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/DisplacementBidChoices.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            Command.PilotSenoirtyReportUal -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotSeniorityReports/ReportLandingPage.aspx?SKEY="
                            + Global.SKEY + "&CMS=False", false)
                return Command.NotSet
            }
            Command.PilotVacationSummary -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotVacationSummary.aspx?SKEY="
                            + Global.SKEY + "&CMS=False", false)
                return Command.NotSet
            }
            Command.PilotSick -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotSickCallAutomation.aspx?SKEY="
                            + Global.SKEY + "&CMS=False&VIEW=Mobile", false)
                return Command.NotSet
            }
            Command.PilotCheckIn -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotCheckin.aspx?SKEY="
                            + Global.SKEY + "&CMS=False", false)
                return Command.NotSet
            }
            Command.Absences -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/MPSAbsences.aspx?SKEY="
                            + Global.SKEY + "&CMS=False", false)
                return Command.NotSet
            }
            Command.PilotPayRatePro -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PayRateProtection.aspx?SKEY="
                            + Global.SKEY + "&CMS=False", false)
                return Command.NotSet
            }
            Command.Fatigue -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/SAMLSSORouter.aspx?SKEY="
                            + Global.SKEY + "&suaapp=ALERTSAFE&scoapp=ALERTSAFE&issaml2=true&CMS=False", false)
                return Command.NotSet
            }
            Command.SRMPickUp -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotSeniorManning.aspx?SKEY="
                            + Global.SKEY + "&VIEW=Desktop", true)
                return Command.NotSet
            }
            Command.VacationModificationRequest -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/VacationModificationRequest.aspx?SKEY="
                            + Global.SKEY + "&CMS=False", true)
                return Command.NotSet
            }
            Command.Ffdo -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/FFDOSchedule.aspx?SKEY="
                            + Global.SKEY + "&VIEW=Mobile", false)
                return Command.NotSet
            }
            Command.OutOfSilo -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/PilotReserveVolList.aspx?SKEY="
                            + Global.SKEY + "&CMS=False&VIEW=Mobile", false)
                return Command.NotSet
            }
            Command.GeneralUrlPopup -> {
                // Global.popMainBrowserURL must be set before this command is issued.
                mainBrowser.wvGotoOnce(Global.popMainBrowserURL, true)
                return Command.NotSet
            }
            Command.MutualTradeOffers -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/TradeOffer.aspx?SKEY="
                            + Global.SKEY + "&VIEW=Mobile", true)
                return Command.NotSet
            }
            Command.TripAdvertise -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/TripAd.aspx?SKEY="
                            + Global.SKEY + "&VIEW=Mobile", true)
                return Command.NotSet
            }
            // The address comes from urls() keyed by Command.PerDiem, not PerDiemReport.
            Command.PerDiemReport -> {
                mainBrowser.wvGotoOnce(urls(Command.PerDiem), true)
                return Command.NotSet
            }
            Command.RsvMod -> {
                mainBrowser.wvGotoOnce("https://ccs.ual.com/CCS/ReserveScheduleModification.aspx?SKEY="
                            + Global.SKEY, true)
                return Command.NotSet
            }
            Command.MilLeave -> {
                mainBrowser.wvGoto("https://ccs.ual.com/CCS/AbsenceRequest.aspx?SKEY="
                            + Global.SKEY, false)
                return Command.NotSet
            }
            else -> {
            }
        }
        // Reached only by commands without a branch above, since every branch returns early.
        return Command.NotSet
    }

    /**
     * Dispatches Global.ccsCommand in two stages. The first when handles commands whose address
     * does not include Global.SKEY and returns after starting the load. Any command without a
     * branch there falls through to the second when, which chooses a page from SKEY.
     */
    fun runCommands(mainBrowser: MainBrowser) {
        when (Global.ccsCommand) {
            // Most branches in this when raise Will.needFTLogin before navigating. KCM, HfPac,
            // HFAtl, IfcId90, Jumpseatorg, FlightAware, PDR, GetGoogleWx, ShowUnitedGatePage and
            // ChangeCcsPassword do not.
            Command.KCM -> {
                // Load up the Known Crew Member.
                mainBrowser.wvGoto("https://www.knowncrewmember.org/airports", false)
                return
            }
            Command.MyFTServices -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/employee-services", false)
                return
            }
            Command.FirstClassMedical -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal/?id=hrj_sc_cat_item&sys_id=1f34a4c6dbc607002bb5fdb61d9619ea&sysparm_category=623a3179dba89300051eff971d9619a4", false)
                return
            }
            Command.JuryDuty -> {

                // Jury Duty form.
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal/?id=hrj_sc_cat_item&sys_id=c73d5cf2dbb58f40051eff971d961937&sysparm_category=6d2539bddb689300051eff971d961909", false)
                return
            }
            Command.TrainingFT -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://ft.ual.com/flightops/flight-training", true)
                return
            }
            Command.Passport -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal/?id=hrj_sc_cat_item&sys_id=ed828789dbb98f002bb5fdb61d961948&sysparm_category=6d2539bddb689300051eff971d961909", false)
                return
            }
            Command.PilotBases -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/flightops/contacts_resources", false)
                return
            }
            Command.CrewResource -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/flightops/crew-resources", false)
                return
            }
            Command.GDO -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/flightops/crew-resources/gdo", false)
                return
            }
            Command.OtherAirlines -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/travel/interlinetravel", true)
                return
            }
            Command.MyIDTravelAsEmp10 -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://myidtravel.ual.com", true)
                return
            }
            Command.BoardingPriorities -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/Travel/boardingPrioritiesLandingPage/boardingProcPrior", true)
                return
            }
            Command.MiddleSeat -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal/?id=hrj_sc_cat_item&sys_id=0b79064fdb0e87002bb5fdb61d96198c&sysparm_category=c4883d35dba89300051eff971d96199c", true)
                return
            }
            Command.PoliciesProcedures -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/inflight/policies-and-procedures", false)
                return
            }
            Command.FaBases -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/inflight/bases", false)
                return
            }
            Command.CabinRefernce -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/Inflight/Cabin-Systems-and-Interiors", false)
                return
            }
            Command.HoltelReservationsLCA -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://united.service-now.com/hrportal/?id=sc_cat_item&sys_id=00275d4e87c55d583a838448cebb3593", false)
                return
            }
            Command.HfPac -> {
                mainBrowser.wvGoto(urls(Command.HfPac), false)
                return
            }
            Command.HFAtl -> {
                mainBrowser.wvGoto(urls(Command.HFAtl), false)
                return
            }
            // Nothing is loaded into the WebView here. The address is handed to openSafari, the
            // spin wheel is hidden and the activity is finished.
            Command.IfcId90 -> {
                mainBrowser.openSafari("https://www.id90travel.com")
                mainBrowser.hideSpinWheel()
                mainBrowser.finish()
                return
            }
            Command.StaffingSheetManual -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/inflight/policies-and-procedures/aircraft-staffing-sheets", false)
                return
            }
            Command.FleetReferenceGuide -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/-/media/ual_intranet/documents/inflight/csi/fleetreferenceguide.pdf", false)
                return
            }
            Command.Jumpseatorg -> {
                // Only a crewType equal to "F" picks the FaJumpSeatOrg address; every other value
                // picks PilotJumpSeatOrg. The activity finishes right after.
                if (Global.crewType == "F") mainBrowser.openSafari(urls(Command.FaJumpSeatOrg)) else mainBrowser.openSafari(urls(Command.PilotJumpSeatOrg))
                mainBrowser.finish()
                return
            }
            Command.UA20 -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/travel/typesoftravellandingpage/myuadiscounttickets", true)
                return
            }
            Command.PiSimTrade -> {
                // Pilot sim trade form.
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://forms.office.com/r/vX55CjN0XC", false)
                return
            }
            Command.DayRoom -> {

                // Day Room.
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://united.service-now.com/hrportal/?id=sc_cat_item&sys_id=79c134d59711a55097fa361e6253af25", false)
                return
            }
            Command.PilotDisplaceAward -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://ft.ual.com/flightops/crew-resources/displacement", true)
                return
            }
            Command.EmployeeRes -> {
                // Employee Res
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://eres.ual.com/", true)
                return
            }
            Command.Discounts -> {
                // Discounts page.
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/Employee-Services/Employee-discounts", false)
                return
            }
            Command.LcaPayClaim -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal/?id=sc_cat_item&sys_id=6a3d37a1db9e83002bb5fdb61d9619c1", true)
                return
            }
            Command.WingtipsAll -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://wingtips.ual.com", true)
                return
            }
            Command.PayClaim -> {

                // Pay Claim Form.
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal/?id=hrj_sc_category&catalog=7b0370019f22120047a2d126c42e7075&sys_id=c4883d35dba89300051eff971d96199c", true)
                return
            }
            Command.PilotAllPay -> {

                // All Pay Claim Form.
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal/?id=hrj_sc_category&sys_id=648ad88adbe8d300051eff971d961904&catalog=%7B%7Bsys_id%7D%7D", true)
                return
            }
            Command.TripPay -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal?id=sc_cat_item&sys_id=a155bb01db964300051eff971d9619ae", true)
                return
            }
            Command.PilotBaseTrades -> {

                // Pilot Base Trade
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://ft.ual.com/flightops/crew-resources/base", true)
                return
            }
            Command.ConCurSetup -> {

                // Concur setup page.
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://ft.ual.com/FlightOps/fo_ipad_home/applications/Concur", false)
                return
            }
            Command.FlightAware -> {
                // FlightAware, GetGoogleWx, ShowUnitedGatePage and GeneralUrlPopupFT load whatever
                // Global.popMainBrowserURL holds, so the caller must set it before issuing the
                // command.
                mainBrowser.wvGoto(Global.popMainBrowserURL, false)
                return
            }
            Command.VacancyBids -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/flightops/crew-resources/vacancy", false)
                return
            }
            Command.FlightOpsSupport -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://united.service-now.com/pilotdirect", false)
                return
            }
            Command.Chefstips -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/catering-operations/chefstips", false)
                return
            }
            Command.GeneralUrlPopupFT -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce(Global.popMainBrowserURL, true)
                return
            }
            Command.ShowChefTips -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://ft.ual.com/catering-operations/chefstips", false)
                return
            }
            Command.HelpHub -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https:/helphub.ual.com", false)
                return
            }
            Command.MyFTDept -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/flightops", false)
                return
            }
            Command.Wingtips -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://wingtips.ual.com/Policy%20Listing/Jumpseats%20Flight%20Deck?search=true", true)
                return
            }
            Command.PilotContract -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/flightops/jcba_updates", true)
                return
            }
            Command.PDR -> {
                // Send the pilot to this website for PDR.
                Will.fillinALPA = true
                mainBrowser.wvGoto("http://pdr.alpa.org/", true)
                return
            }
            Command.GetGoogleWx -> {
                mainBrowser.wvGotoOnce(Global.popMainBrowserURL, false)
                return
            }
            Command.Cause -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/community-affairs/yourcause", false)
                return
            }
            Command.IeTrade -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://forms.office.com/pages/responsepage.aspx?id=bc9GEXKbKEi9BJ8cyzBVho6GocG6mHVBnGz_b1fH-UtUREpRQkU0WlkzQkZZVEtXSURLNTdGT0s5Mi4u", false)
                return
            }
            Command.PiRoe -> {
                // Pilot Request off
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://forms.office.com/r/hASQDpFvvp", false)
                return
            }
            Command.PiVacChange -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://forms.office.com/r/520zZFhGKE", false)
                return
            }
            Command.ProficiencyRequest -> {
                Will.needFTLogin = true
                mainBrowser.wvGotoOnce("https://ft.ual.com/FlightOps/Forms/Proficiency%20flying%20request", true)
                return
            }
            Command.PilotSeniorityList -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://ft.ual.com/flightops/crew-resources/addl_info", true)
                return
            }
            Command.CrewLookUp -> {
                Will.needFTLogin = true
                // Without an employee number open the people search itself.
                if (Global.crewLookUpEmployeeNumber.length == 0) mainBrowser.wvGoto(urls(Command.PeopleSearch), true) else {
                    // Removes every u and U, so "U012345" becomes "012345" and the request ends in
                    // "empid=012345". The number is cleared after use, so a later lookup without a
                    // new number opens the plain search.
                    Global.crewLookUpEmployeeNumber = Global.crewLookUpEmployeeNumber.replace("[uU]".toRegex(), "")
                    mainBrowser.wvGoto(urls(Command.PeopleSearch) + "empid=" + Global.crewLookUpEmployeeNumber, true)
                    Global.crewLookUpEmployeeNumber = ""
                }
                return
            }
            Command.OpenFtFromCCS -> {
                Will.needFTLogin = true
                // The address is whatever Global.pdfFromCCSUrl holds when the command runs.
                mainBrowser.wvGoto(Global.pdfFromCCSUrl, true)
                return
            }
            Command.OpenPdfFromCCS -> {
                Will.needFTLogin = true
                // Unlike OpenFtFromCCS, this does not load Global.pdfFromCCSUrl. It loads a fixed
                // page and raises waitForPdf for the later page handling.
                Will.waitForPdf = true
                mainBrowser.wvGoto("https://ft.ual.com/help-and-feedback", true)
                return
            }
            Command.Insurance -> {
                Will.goingToInsurance = true
                // The spin wheel is shown before navigation starts, and goingToInsurance is raised
                // as well as needFTLogin.
                mainBrowser.showSpinWheel()
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://benefits.ual.com/", true)
                return
            }
            Command.NewHotelCrewMealreport -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://united.service-now.com/hrportal/?id=sc_cat_item&sys_id=d1bbe5441bc3a814e94696c4bd4bcb03", false)
                return
            }
            Command.ShowUnitedGatePage -> {
                mainBrowser.wvGotoOnce(Global.popMainBrowserURL, false)
                return
            }
            Command.ChangeCcsPassword -> {
                // Change CCS Password.
                mainBrowser.openSafari("https://ccs.ual.com/CCS/ChangePassword.aspx?Password=CCS")
                mainBrowser.finish()
                return
            }
            Command.ChangeGlobalPassword -> {
                Will.needFTLogin = true
                mainBrowser.wvGoto("https://idm-login.ual.com/idm/user/changePassword.jsp", false)
                return
            }
            else -> {
            }
        }
        when {
            // Runs only for commands not matched above. An empty SKEY sends the browser to the
            // site root and takes priority over ShowPairingFromCal.
            Global.SKEY == "" -> {
                mainBrowser.wvGoto("https://ccs.ual.com", false)
                return
            }
            // Reuses the PairingInfo address and fillInPairingInfo, as checkCommand does for
            // PairingInfo, but without savePairingInfo.
            Global.ccsCommand == Command.ShowPairingFromCal -> {
                Will.fillInPairingInfo = true
                mainBrowser.wvGotoOnce(urls(Command.PairingInfo), true)
                return
            }
            else -> {
                // Every remaining command ends on the main page for the current SKEY.
                mainBrowser.wvGoto("https://ccs.ual.com/CCS/Main.aspx?SKEY="
                            + Global.SKEY
                            + "&VIEW=Desktop", false)
                return
            }
        }
    }

    /**
     * Marks pairings in the schedule HTML passed as text whose rows mention saved entries, then
     * renders a colored HTML list into wvContactFound. Entries come from loadPasswordList as a
     * map. The last character of each value decides its use: "#" leaves the key out, "1" puts it
     * in both the search list and the green list, and anything else puts it in the search list
     * only.
     */
    fun searchSchedForContactInOpenTrips(text: String, theActivity: MainBrowser) {
        val listOfTrips = ArrayList<String>()
        val listOfContacts = theActivity.userPrefs.loadPasswordList(theActivity.applicationContext)
        val listOfCons = ArrayList<String>()


        for (k in listOfContacts.keys) {
            // This text is the stored value. It shadows the parameter only inside the loop, so
            // after the loop text again means the page HTML passed in.
            val text = listOfContacts[k]!!
            // For example, a value ending "1" adds k to listOfTrips and listOfCons, one ending "0"
            // adds it to listOfTrips only, and one ending "#" adds it to neither.
            val t1 = St.right(text, 1)
            if (t1 != "#") {
                listOfTrips.add(k)

                if (t1 == "1") {
                    listOfCons.add(k)
                }
            }
        }

        // Stop if nothing is selected.
        if (listOfTrips.size == 0) return

        // The summary is built as a complete HTML document so it can be handed straight to
        // WebView.loadData.
        val sb = StringBuilder("<!DOCTYPE html> <html><body><font size='1'>")
        // Keys are joined into a regex alternation without escaping, so keys A and B give "A|B". A
        // key containing regex characters therefore acts as a pattern.
        val logicOr = listOfTrips.joinToString("|")
        var contactsFound = false

        // One match is one pairing block. It starts at a down.gif link cell followed by a
        // six-digit cell, and the lazy [\s\S]*? lets it cross lines while stopping at the first
        // "Pairing Tot".
        val pairingRegx = "down\\.gif\\\">&nbsp;.*?</a></td><td>([\\d]{6})<[\\s\\S]*?Pairing Tot"
        val listPairings = Regx.listMatches(pairingRegx, text)
        for (pairing in listPairings) {

            // Takes the text after each down.gif marker and the four digits that follow. When the
            // block has any contact row, the first two elements are written joined by "-" as its
            // heading, so such a block must yield at least two elements.
            val days = Regx.listGroupMatches("down\\.gif\">&nbsp;(.*?)<.*?([\\d]{4})", pairing)
            // Finds rows where one of the keys fills a cell and is followed by two more cells.
            val preText = Regx.listMatches("(" + logicOr + ")</td><td>(.*?)</td><td>", pairing)
            // contactsFound turns true as soon as any block holds a matching row, and it is never
            // set back within this call.
            if (preText.size > 0) {
                sb.append("<font color = 'black'>")
                sb.append(days[0])
                sb.append("-")
                sb.append(days[1])
                sb.append("<br>")
                contactsFound = true
            }


            // Duplicates are removed and the list is refilled in place, so a row repeated in one
            // block is written once.
            val distinctMatches = theActivity.userPrefs.kotlinDistinct(preText)
            preText.clear()
            preText.addAll(distinctMatches)
            for (sText in preText) {
                // Rebuilt on each pass from listOfCons, which does not change during the loop.
                val logicOr1 = listOfCons.joinToString("|")
                val cellRegx = "<td>(.*?)</"
                val groups = Regx.listGroupMatches(cellRegx, sText)
                // The first cell's text is shown with all spaces removed, so "A B" is written as
                // "AB".
                val sGroup = groups[0].replace(" ", "")
                // A row is green only when listOfCons has entries and one of them matches inside
                // the row; every other row is red.
                if (listOfCons.isNotEmpty() && Regx.listMatches(logicOr1, sText).size > 0) { // Green text
                    sb.append("<font color='green'>")
                    sb.append(sGroup)
                    sb.append("<br>\n")
                } else { // Red text
                    sb.append("<font color = 'red'>")
                    sb.append(sGroup)
                    sb.append("<br>\n")
                }
            }
        }
        sb.append("</body></html>")

        // The found-contact button must already exist, since !! throws on null. When contacts are
        // found only the button is made visible here, and the web view keeps its current
        // visibility.
        if (contactsFound) {
            theActivity.foundContactButton!!.visibility = View.VISIBLE
            theActivity.wvContactFound!!.loadData(sb.toString(), "text/html; charset=UTF-8", null)
        } else {
            theActivity.foundContactButton!!.visibility = View.INVISIBLE
            theActivity.wvContactFound!!.visibility = View.INVISIBLE
            theActivity.wvContactFound!!.loadData("", "text/html; charset=UTF-8", null)
        }
    }

    /**
     * Runs the pending steps for the Shares page. Each step checks one Will flag and, in most
     * cases, lowers it before acting so a later call does not repeat it. Most steps type a query
     * into ctl01_mHolder_txtInput and submit it. The pax loading run and the PNR loop span several
     * calls and depend on this method running again after each submission or reload.
     */
    fun sharesCommands(view: WebView, mainBrowser: MainBrowser) {
        if (Will.captureScreenJSPNRLooping) {
            // The flag is lowered at once because the capture below finishes later, after this
            // call has returned.
            Will.captureScreenJSPNRLooping = false
            view.evaluateJavascript("javascript:document.documentElement.innerText") { s ->
                val inner = St.myUnescapeHTML(s).removeSuffix("\"").removePrefix("\"")
                // Looks first for "/UA" followed by six digits and falls back to "-UA/" followed
                // by six digits. The element at index 1 of the groups list is used as the number.
                var uidGroups = Regx.listGroups("/UA([\\d]{6})", inner)
                if (uidGroups.isEmpty()) uidGroups = Regx.listGroups("-UA/([\\d]{6})", inner)
                if (uidGroups.isNotEmpty()) {
                    // Grows an alternation for the seniority search. For example, "" becomes
                    // ".*U123456.*", and a second hit makes it ".*U123456.*|.*U654321.*".
                    if (mainBrowser.mSearchRegx.length == 0) mainBrowser.mSearchRegx = ".*U" + uidGroups[1] + ".*" else mainBrowser.mSearchRegx += "|.*U" + uidGroups[1] + ".*"
                }
                // This callback runs after the rest of the call. By then the loop check below may
                // already have lowered JSPNRLooping on the last record, and only in that case are
                // results shown.
                if (!Will.JSPNRLooping) {
                    Will.displayResults = true
                    view.loadUrl("javascript:window.location.reload( true )")
                }
            }
        }

        // Each call while looping submits one record locator from mPnrs. Once the index equals the
        // list size, the loop stops and the page reloads. With two locators, two calls submit them
        // and a third call stops the loop.
        if (Will.JSPNRLooping) if (mainBrowser.mPnrsIndex == mainBrowser.mPnrs.size) {
            Will.JSPNRLooping = false
            view.loadUrl("javascript:window.location.reload( true )")
        } else {
            Will.captureScreenJSPNRLooping = true
            // The locator is sent with a leading "*", so "ABC123" is submitted as "*ABC123".
            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "*" + mainBrowser.mPnrs[mainBrowser.mPnrsIndex])
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
            // Advanced only after the submission, so the same locator is never sent twice within
            // one loop.
            mainBrowser.mPnrsIndex = mainBrowser.mPnrsIndex + 1
        }


        // Pax loading reuses the travelPBT keys from userPrefs and makes up to seven calls, one
        // step per call, tracked by travelPaxLoadingCounter.
        if (Will.travelPaxLoading) {
            val flightNumber = mainBrowser.userPrefs.objectForKey("travelPBTFlightNumber", mainBrowser.applicationContext)
            val flightDept = mainBrowser.userPrefs.objectForKey("travelPBTFlightDept", mainBrowser.applicationContext)
            val flightDate = mainBrowser.userPrefs.objectForKey("travelPBTFlightPicker", mainBrowser.applicationContext)
            var day = St.left(flightDate, 2)
            // The two stored characters taken after the day are one less than the calendar month.
            // For example "05" gives 6, formatted as "06" and then passed to St.threeLetterMonth.
            // Non-digit characters there make Integer.valueOf throw.
            val monthNumber = Integer.valueOf(St.mid(flightDate, 2, 2)) + 1
            val month: String = String.format(Locale.US, "%02d", monthNumber)
            val dayMonth = day + St.threeLetterMonth(month)

            when (mainBrowser.travelPaxLoadingCounter) {
                // Step 0 submits the PBT query. Steps 2 and 4 save the page text and submit the LN
                // and LH queries. The odd steps only call updateWvHtml. The final step parses all
                // three results.
                0 -> {
                    mainBrowser.travelPaxLoadingCounter++
                    mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "PBT" + flightNumber + "/" + dayMonth + flightDept)
                    mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
                }
                // Odd steps do not submit anything; they refresh the saved page content with
                // updateWvHtml before the next step reads theInnerText.
                1 -> {
                    mainBrowser.updateWvHtml(view)
                    mainBrowser.travelPaxLoadingCounter++
                }
                2 -> {
                    mainBrowser.travelPaxLoadingBuffer = mainBrowser.theInnerText
                    mainBrowser.travelPaxLoadingCounter++
                    mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "LN" + flightNumber + "/" + dayMonth + flightDept + "-D")
                    mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
                }
                3 -> {
                    mainBrowser.updateWvHtml(view)
                    mainBrowser.travelPaxLoadingCounter++
                }
                4 -> {
                    // Appends to the buffer instead of replacing it, so the text from all three
                    // queries ends up in one string.
                    mainBrowser.travelPaxLoadingBuffer += mainBrowser.theInnerText
                    mainBrowser.travelPaxLoadingCounter++
                    mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "LH" + flightNumber + "/" + dayMonth + flightDept + "-D")
                    mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
                }
                5 -> {
                    mainBrowser.updateWvHtml(view) //PageLoaded and table resaved
                    mainBrowser.travelPaxLoadingCounter++
                }
                else -> {
                    mainBrowser.travelPaxLoadingBuffer += mainBrowser.theInnerText
                    val preText = Regx.listGroupMatches("Output([\\s\\S]*?)Logoff\u00a0\u00a0 Menu", mainBrowser.travelPaxLoadingBuffer)
                    val PaxLoadingJS = "<b><font color='red'>MUST RIDE JS</font></b>"
                    // Lines beginning with "1SJ1F" are listed under a red heading. When there are
                    // none, jSstring stays empty and adds nothing.
                    val jSarray = Regx.listMatches("1SJ1F.*", mainBrowser.travelPaxLoadingBuffer)
                    val jSstring = if (jSarray.isNotEmpty()) PaxLoadingJS + "\n" + jSarray.joinToString("\n") + "\n\n\n"
                    else ""
                    // Only exactly three sections produce output. With any other count nothing is
                    // shown, but the flag and counter are still reset below.
                    if (preText.size == 3) {
                        val pbt = preText[0]
                        val nrsa = preText[1]
                        val pos = preText[2]

                        mainBrowser.travelPaxLoadingBuffer = "<b><font color='blue'>PBT</font></b>\n$pbt" +
                                "<b><font color='blue'>NRSA</font></b>\n$nrsa" +
                                "<b><font color='blue'>POS</font></b>\n$pos"
                        // The combined text is wrapped in a pre block with a monospace style so
                        // the fixed-width columns from the queries stay aligned.
                        mainBrowser.travelPaxLoadingBuffer = "<!DOCTYPE html><html><head><style>body{font-family:monospace;font-size: 20px}</style></head><body><pre>\n<style>mark {background-color: LightGrey;}</style>\n" +
                                mainBrowser.travelPaxLoadingBuffer + jSstring +
                                "</pre></body></html>"

                        // When no "1SJ1A" or "1SJ1U" line is present, the page is shown right
                        // away. Otherwise the PNR loop runs first.
                        val srmArray = Regx.listMatches("1SJ1[AU].*", mainBrowser.travelPaxLoadingBuffer)
                        if (srmArray.isEmpty()) {
                            view.loadDataWithBaseURL("https://ccs.ual.com/CCS/Default.aspx", mainBrowser.travelPaxLoadingBuffer, "text/html", "charset=utf-8", null)
                        } else {
                            // Picks the six-character alphanumeric code that follows two
                            // whitespace characters and is followed by four, on each matching
                            // line.
                            mainBrowser.mPnrs =
                                Regx.listGroupMatches("1SJ1[AU].*[\\s]{2}([a-zA-Z0-9]{6})[\\s]{4}",
                                mainBrowser.travelPaxLoadingBuffer
                            )
                            // A copy is kept in travelPaxLoadingJSBuffer so the result step can
                            // extend it after the PNR loop has run.
                            mainBrowser.travelPaxLoadingJSBuffer = mainBrowser.travelPaxLoadingBuffer
                            Will.JSPNRLooping = true
                            view.loadUrl("javascript:window.location.reload( true )")
                        }
                    }
                    // Reset whether or not output was produced, so the next TravelPaxLoading
                    // starts again at step 0.
                    Will.travelPaxLoading = false
                    mainBrowser.travelPaxLoadingCounter = 0
                }
            }
        }

        // Display the pilot JS seniority numbers.
        if (Will.displayResults) {
            Will.displayResults = false
            // Each U-number collected during the PNR loop is matched against the bundled seniority
            // list text. mSearchRegx is cleared afterwards so the next run starts a new
            // alternation.
            val text = St.readFromFile("2020_Seniority_List.txt", mainBrowser)
            val ual: MutableList<String> = Regx.listMatches(mainBrowser.mSearchRegx, text).toMutableList()
            mainBrowser.mSearchRegx = ""
            val results = "\n" + ual.joinToString("\n")
            val jsBuffer = mainBrowser.travelPaxLoadingJSBuffer
            // The lookahead keeps everything up to the closing "</pre></body></html>". Index 1 of
            // the groups is used as that leading part, and the closing tags are appended again
            // after the new section.
            val groups = Regx.listGroups("(.*[\\s\\S]*)(?=</pre></body></html>)", jsBuffer)
            val oldPBS = groups[1]
            val jsText = oldPBS + "<b><font color='blue'>Pilot JS Seniority Numbers</font></b> <br>" +
                    "$results</pre></body></html>"

            // Wraps each U-number in a link. For "U123456 AB", $1 is "123456", the lazy $2 is " "
            // and $3 is "A", so the link text is "U123456 " and "AB" follows it.
            val jsTextLinks = jsText.replace(("U([\\d]{6})(.*?)([A-Z])").toRegex(), "<a href='U\$1.jpgezccsU\$1'onclick='window.open('ezccs', 'newwindow'); return false;'>U\$1\$2</a>\$3")
            view.loadDataWithBaseURL("https://ccs.ual.com/CCS/Default.aspx", jsTextLinks, "text/html", "charset=utf-8", null)
        }


        // Open Wheels up for Crew.
        if (Will.wheelsUp) {
            Will.wheelsUp = false
            val flight = mainBrowser.userPrefs.objectForKey("WHEELS_UP_FLIGHT", mainBrowser.applicationContext)
            var flightDate = mainBrowser.userPrefs.objectForKey("WHEELS_UP_DATE", mainBrowser.applicationContext)
            // A date with no capital letter is taken as numeric and converted the same way as the
            // flight dates below. A date that already holds letters, such as "07JUN", is sent
            // unchanged, giving "2123/07JUN" for flight 123.
            if (Regx.listMatches("[A-Z]", flightDate).size == 0) {
                // Turn the numeric month into its three letter name.
                val day = St.left(flightDate, 2)
                val monthNumber = Integer.valueOf(St.mid(flightDate, 2, 2)) + 1
                var month: String = String.format(Locale.US, "%02d", monthNumber)
                month = St.threeLetterMonth(month)
                flightDate = day + month
            }

            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "2" + flight + "/" + flightDate)
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
        }

        // Fill out the gg request for shares for a specific query.
        if (Will.shareCommand) {
            Will.shareCommand = false
            // Sends "GG", the city and the code separated by spaces, so city "ABC" with code "MAN"
            // submits "GG ABC MAN".
            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput","GG " + Global.gblSharesCityCode + " " + Global.sharesCode)
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
        }

        // Fill out the inbound connection request.
        if (Will.fillOutConnections) {
            Will.fillOutConnections = false
            val flightNumber = mainBrowser.userPrefs.objectForKey("connectionFlightNumber", mainBrowser.applicationContext)
            val flightDept = mainBrowser.userPrefs.objectForKey("connectionFlightDept", mainBrowser.applicationContext)
            val flightDate = mainBrowser.userPrefs.objectForKey("connectionFlightPicker", mainBrowser.applicationContext)
            var day = St.left(flightDate, 2)
            val monthNumber = Integer.valueOf(St.mid(flightDate, 2, 2)) + 1
            val month: String = String.format(Locale.US, "%02d", monthNumber)
            val dayMonth = day + St.threeLetterMonth(month)
            // For flight 123, day "07", month text M and departure "XYZ", this submits
            // "6:c*123/07MXYZ".
            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "6:c*" + flightNumber + "/" + dayMonth + flightDept)
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
        }

        if (Will.fillOutCurrentStbyList) {
            Will.fillOutCurrentStbyList = false
            val flightNumber = mainBrowser.userPrefs.objectForKey("connectionFlightNumber", mainBrowser.applicationContext)
            val flightDept = mainBrowser.userPrefs.objectForKey("connectionFlightDept", mainBrowser.applicationContext)
            val flightDate = mainBrowser.userPrefs.objectForKey("connectionFlightPicker", mainBrowser.applicationContext)
            var day = St.left(flightDate, 2)
            val monthNumber = Integer.valueOf(St.mid(flightDate, 2, 2)) + 1
            val month: String = String.format(Locale.US, "%02d", monthNumber)
            val dayMonth = day + St.threeLetterMonth(month)
            // Uses the same inputs as the connection request but submits "6:ld" at the front and
            // "|sl" at the end, for example "6:ld123/07MXYZ|sl".
            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "6:ld" + flightNumber + "/" + dayMonth + flightDept + "|sl")
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
        }

        if (Will.travelPBT) {
            Will.travelPBT = false
            val flightNumber = mainBrowser.userPrefs.objectForKey("travelPBTFlightNumber", mainBrowser.applicationContext)
            val flightDept = mainBrowser.userPrefs.objectForKey("travelPBTFlightDept", mainBrowser.applicationContext)
            val flightDate = mainBrowser.userPrefs.objectForKey("travelPBTFlightPicker", mainBrowser.applicationContext)
            var day = St.left(flightDate, 2)
            val monthNumber = Integer.valueOf(St.mid(flightDate, 2, 2)) + 1
            val month: String = String.format(Locale.US, "%02d", monthNumber)
            val dayMonth = day + St.threeLetterMonth(month)
            // Submits the same PBT query that step 0 of the pax loading run sends, built from the
            // same userPrefs keys.
            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "PBT" + flightNumber + "/" + dayMonth + flightDept)
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
        }

        // Fill out the boarding totals request.
        if (Will.fillOutBoardingTotals) {
            Will.fillOutBoardingTotals = false
            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", Global.boardingTotalString)
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
        }

        if (Will.travelNRSA) {
            Will.travelNRSA = false
            val flightNumber = mainBrowser.userPrefs.objectForKey("travelNRSAFlightNumber", mainBrowser.applicationContext)
            val flightDept = mainBrowser.userPrefs.objectForKey("travelNRSAFlightDept", mainBrowser.applicationContext)
            val flightDate = mainBrowser.userPrefs.objectForKey("travelNRSAFlightPicker", mainBrowser.applicationContext)
            var day = St.left(flightDate, 2)
            val monthNumber = Integer.valueOf(St.mid(flightDate, 2, 2)) + 1
            val month: String = String.format(Locale.US, "%02d", monthNumber)
            val dayMonth = day + St.threeLetterMonth(month)
            // Uses its own travelNRSA keys but the same "LN...-D" form as step 2 of the pax
            // loading run.
            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "LN" + flightNumber + "/" + dayMonth + flightDept + "-D")
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
        }

        if (Will.travelSched) {
            Will.travelSched = false
            val flightNumber = mainBrowser.userPrefs.objectForKey("travelSCHEDFlightNumber", mainBrowser.applicationContext)
            val flightDept = mainBrowser.userPrefs.objectForKey("travelSCHEDFlightDept", mainBrowser.applicationContext)
            val arrivalCity = mainBrowser.userPrefs.objectForKey("travelSCHEDFlightArv", mainBrowser.applicationContext)
            val flightDate = mainBrowser.userPrefs.objectForKey("travelSCHEDFlightPicker", mainBrowser.applicationContext)

            var day = St.left(flightDate, 2)
            val monthNumber = Integer.valueOf(St.mid(flightDate, 2, 2)) + 1
            val month: String = String.format(Locale.US, "%02d", monthNumber)
            val dayMonth = day + St.threeLetterMonth(month)

            // Submits "A", the departure and arrival cities joined together, the day and month,
            // and the flight after a dash. For example, "XYZ", "QRS", "07M" and flight 123 give "A
            // XYZQRS 07M-123".
            mainBrowser.webTools.setHTMLById(view, "ctl01_mHolder_txtInput", "A " + flightDept + arrivalCity + " " + dayMonth + "-" + flightNumber)
            mainBrowser.webTools.hitSubmitButton(view, "ctl01_mHolder_txtInput", mainBrowser.theOuterHTML)
        }
    }

}
