/*
 * Holds one shared set of mutable on/off flags in a Kotlin object, a single instance created on
 * first access, so all code in the program that uses it reads and writes the same values. The
 * object has no methods or logic: each field is a plain Boolean that other code sets and reads,
 * and nothing here links one flag to another or enforces any order. The banner comments group the
 * flags by area, but the grouping has no effect at runtime.
 */
package web

/**
 * As an object, its state lasts for the life of the process; there is no reset method, so a flag
 * set to true stays true until some caller sets it back to false.
 */
object Will
{
	// This is the only flag that starts true, and every other field starts false, so code that
	// reads before any write gets true here and false everywhere else.
	internal var toggleDP = true

	/****CALENDAR****/
	internal var isCrewCompanionCal = false
	internal var reformatPilotCal = false
	internal var runOncePDRCalFix = false
	internal var runFriendSchedule = false
	internal var runFriendCalendar = false
	internal var createCalendarLinks = false
	internal var enterSchedulePage = false

	/****CREW COMPANION*****/
	internal var waitForPdf = false
	internal var captureStudentMasterSchedule = false
	internal var startWillEnterInflight = false
	internal var goingToInsurance = false
	internal var willFillInCheckIn = false
	internal var pressFitButton = false
	internal var fitForDuty = false
	internal var fillInOpenFlying = false
	internal var formatOpenFlying = false
	internal var doStaffingSheet = false
	internal var fillInRsvAvail = false
	internal var captureResAvailScreen = false
	internal var captureSharesOutBound = false
	internal var fillInRsvAgress = false
	internal var sharesOutbound = false
	internal var displayResults = false
	internal var rsvAckWorkChange = false
	internal var changeRvsaToLineHolder = false
	internal var isCrewCompanionMail = false
	internal var isCrewCompanionTrade = false
	internal var runRealTimeTrades = false

	/*****CREW COMPANION BIDDING*****/
	internal var beLookingForBidAward = false
	internal var PDFBidAwards = false

	/*****PAIRING INFO*****/
	internal var capturePairing = false
	internal var fillInPairingInfo = false
	internal var fillinPltBrf = false
	internal var savePairingInfo = false
	internal var fillinCrewList = false
	internal var fillinFAR117 = false
	internal var fillInCitiesForDoorCodes = false
	internal var fillOutConnections = false
	internal var fillOutBoardingDate = false
	internal var fillOutBoardingTotals = false
	internal var getDoorCodes = false
	internal var formatPltBrf = false
	internal var simSched = false
	internal var formatCrewList = false
	internal var expandPairing = false
	internal var fillOutCurrentStbyList = false
	internal var expandContactsSchedule = false
	internal var sendFillIn = false

	internal var fillOutACF = false

	internal var fillOutACWaitForMatch = false
	internal var getDoorCodesWhileInSchedule = false
	internal var reformatPairingInfo = false

	/*****Pairing after Looped Through Links*****/
	internal var startPNRHistory = false
	// The numbered startPNRHistory fields are separate Booleans with no array or counter behind
	// them, so setting one leaves the others unchanged.
	internal var startPNRHistory1 = false
	internal var startPNRHistory2 = false
	internal var startPNRHistory3 = false
	internal var travelPaxLoading = false
	internal var travelPBT = false
	internal var travelNRSA = false
	internal var travelSched = false
	internal var wheelsUp = false
	internal var getPairingsForLogbook = false
	internal var fillInCommute = false
	internal var masterScheduleHistory1 = false

	internal var fillinFlightFeed = false
	internal var fillinSRM = false
	internal var fillinALPA = false
	internal var filloutStudentTrainingPage = false

	/*****CrewCompanion - Student Training Page*****/
	internal var fillOutInstructorSchedule = false
	internal var FormatInstructor = false
	internal var filloutStudentMasterSchedule = false
	internal var selectStudentSched = false

	internal var willFillOutWebTechLogBook = false
	internal var JSPNRLooping = false
	internal var useFakeDidFinish = false
	internal var PriorityMsgToRead = false
	internal var didClickABC = false
	internal var willClickABC = false
	internal var morethan10 = false
	internal var androidMoreThan10Loop = false
	internal var blockTrainingReformat = false
	internal var piNext = false
	internal var shareCommand = false
	internal var loopPairingsForLogbook = false
	internal var captureScreenJSPNRLooping = false
	internal var enterFlight = false
	internal var sessionAlreadyLoggedIn = false
	internal var checkAlpaLogin = false


	/*****ADMIN PAGE Loop*****/
	internal var tryAlpaContractDownload = false
	// This field has no visibility modifier, so unlike its internal neighbours it is public and
	// can be reached from outside the module.
	var tryOrgChartUpdate = false
	internal var spirit1 = false
	internal var spirit3 = false

	/*****aLPA*****/
	internal var needFTLogin = false
	internal var addClickABC = false
	internal var doThisPairingLast = false

	internal var selectFirstTrainingItem = false

	// This is a separate field from selectFirstTrainingItem above, and neither one changes when
	// the other is set.
	internal var selectFirstTrainingItemButton = false

	// This one is also public, so code outside the module can reach it, while the related
	// selectStudentSched stays internal.
	var selectStudentSchedNextStep = false
}
