package start

object MenuTitles {
	const val MENU_PILOT_SENIORITY = "Pilot Seniority..."
	const val MENU_TRADING_PILOT = "Trading . . ."
	const val MENU_TRAVEL = "Travel . . ."
	const val MENU_PAY_RELATED = "Pay Related . . ."
	const val RESERVE = "Reserve . . ."
	const val MENU_REPORTS = "Reports..."
	const val MENU_FLYING_TOGETHER = "Flying Together..."
	const val MENU_FLIGHT_INFO = "Flight Info..."
	const val MENU_TRAINING = "Training..."
	const val MENU_PILOT_SICK = "Sick Call"
	const val MENU_PILOT_PBS = "PBS..."
	const val MENU_PILOT_BRF = "Pilot Brief-Gate & Crew"
	const val MENU_PILOT_CALENDAR = "Calendars"
	const val MENU_WEB_MAIL = "United Email"
	const val MENU_BIDDING = "Bidding..."
	const val MENU_CREW_IMAGES = "Crew Look Up"
	const val MENU_NOTES = "Notes-People/Airports"
	const val DOOR_CODES = "Door Codes"

	/**
	 * MENU_CREW_COMPANION_MOBILE has the same text as CREW_COMPANION_MOBILE, and
	 * MENU_CREW_COMPANION the same as CREW_COMPANION. Anything that compares titles as strings
	 * cannot tell each pair apart.
	 */
	const val MENU_CREW_COMPANION_MOBILE = "Crew Companion - Mobile"
	const val MENU_CREW_COMPANION = "Crew Companion - Desktop"
	const val MENU_CREW_COMPANION_CAL = "Crew Companion - Calendar"
	const val MENU_CREW_COMPANION_TRADE = "Crew Companion - Trade Board"
	const val MENU_CREW_COMPANION_MAIL = "Crew Companion - Mail"
	const val MENU_ORG_CHART = "OrgChart"
	const val MENU_CCS_HELP = "CCS Help Channel By: Chris & Dana"
	const val MENU_CALL_UAL = "\u260E\uFE0F Call Crew Desk/Base/Other Crew..."
	const val MENU_DAY_ROOM = "\uD83D\uDCA4 Day room Request"

	const val SUBSCRIPTIONS = "Subscriptions"
	const val RESTORE = "Restore"
	const val BACKUP = "Backup/Transfer"
	const val CREW_COMPANION_MOBILE = "Crew Companion - Mobile"
	const val passwords = "Passwords/Options"
	const val EZCCS_SUPPORT = "Help/Support"
	const val CREW_COMPANION = "Crew Companion - Desktop"
	const val LOGBOOK = "Logbook"
	const val CCS = "CCS"
	const val CCS_SAFARI = "CCS - External Browser"
	const val CREW_BUS_LOCATION = "Crew Bus Location"
	const val menuCrewList = "Crew List"

	const val menuFFDO = "FFDO Submit"
	const val MENU_INSURANCE = "Medical/Dental Insurance"
	const val menuPairingInfo = "Pairing Info"
	const val menuPDR = "PDR-Pilot Data Reporting System"
	const val menuContract = "Pilot Contract & Blended Rates"

	const val menuBidNavIE = "BidNav IE - Bidding Service"
	const val menuIETrade = "I/E Trade Form"
	const val menuIEFoxSched = "I/E FOX Schedule"
	const val menuIEPBS = "I/E PBS"
	const val menuIESched = "I/E Schedule"
	const val menuIESimSched = "I/E Sim Schedule"
	const val menuIEPIRoe = "I/E ROE Request"
	const val menuIEVacChange = "I/E Vacation Changes/Vacation Trades"
	const val menuIESchedNext = "I/E Sched Next"
	const val menuIESimTrade = "I/E Sim Trade/Event time Change Request"
	const val menuIEProficiencyREQ = "I/E Proficiency Flying Request"
	const val menuIELCPOEQC = "LCP OE-QC Survey"
	const val menuLCPSub = "LCP..."
	const val menuLCAHotelRoomRequest = "I/E LCA Hotel Room Request"

	const val menuRsvAck = "Acknowledge RSV Assignment"

	const val menuLCPblockTrip = "LCP Block Trip"
	const val menuLCPunBlockTrip = "LCP UN-Block Trip"
	const val menuMasterSchedDesktop = "Master Schedule Desktop"
	const val menuMasterSchedMobile = "Master Schedule Mobile"
	const val menuPilotPoolDesktop = "Pool-Desktop"
	const val menuPilotCheckIn = "Pilot Check In"
	const val menuKCM = "KCM"

	const val menuVolare = "Volare (new SSD)"
	const val PILOT_BULLETINS = "Pilot Bulletins"
	const val FIT_FOR_DUTY = "Fit For Duty"
	const val SABRE = "Sabre"
	const val SCHEDULES = "Schedules"
	const val SNAPSHOTS = "Snapshots"

	/** Total number of characters in all pilot menu titles. */
	internal val pilotMenuLength: Int get() {
		val pilotMenu = this.pilotMenu
		var length = 0
		// An empty menu returns 0. Editing pilotMenu changes this total too.
		for (i in 0 until pilotMenu.size) {
			length += pilotMenu[i].length
		}
		return length
	}

	/**
	 * Builds a new list on each read, so a caller may change it without affecting other callers.
	 * Adding a constant here adds it to the pilot menu and to pilotMenuLength.
	 */
	internal val pilotMenu: ArrayList<String> get() {
		val stuff = ArrayList<String>()
		// Entries stay in insertion order.
		stuff.add(SCHEDULES)
		stuff.add(MENU_PILOT_CALENDAR)
		stuff.add(menuMasterSchedMobile)
		stuff.add(menuMasterSchedDesktop)
		stuff.add(DOOR_CODES)
		stuff.add(SNAPSHOTS)
		stuff.add(CREW_COMPANION)
		stuff.add(CREW_COMPANION_MOBILE)
		stuff.add(MENU_CREW_COMPANION_CAL)
		stuff.add(MENU_CREW_COMPANION_TRADE)
		stuff.add(MENU_CREW_COMPANION_MAIL)
		stuff.add(menuLCPSub)
		stuff.add(MENU_TRADING_PILOT)
		stuff.add(menuRsvAck)
		stuff.add(RESERVE)
		stuff.add(MENU_TRAVEL)
		stuff.add(MENU_PAY_RELATED)
		stuff.add(MENU_REPORTS)
		stuff.add(MENU_FLYING_TOGETHER)
		stuff.add(MENU_FLIGHT_INFO)
		stuff.add(MENU_TRAINING)
		stuff.add(MENU_BIDDING)
		stuff.add(MENU_PILOT_PBS)
		stuff.add(MENU_PILOT_SENIORITY)
		stuff.add(LOGBOOK)
		stuff.add(CCS)
		stuff.add(SABRE)
		stuff.add(PILOT_BULLETINS)
		stuff.add(FIT_FOR_DUTY)
		stuff.add(menuPilotCheckIn)
		stuff.add(MENU_DAY_ROOM)
		stuff.add(MENU_CALL_UAL)
		stuff.add(MENU_PILOT_SICK)
		stuff.add(menuCrewList)
		stuff.add(MENU_PILOT_BRF)
		stuff.add(menuPairingInfo)
		stuff.add(MENU_INSURANCE)
		stuff.add(menuContract)
		stuff.add(menuPDR)
		stuff.add(menuFFDO)
		stuff.add(CREW_BUS_LOCATION)
		stuff.add(MENU_CREW_IMAGES)
		stuff.add(MENU_WEB_MAIL)
		stuff.add(menuKCM)
		stuff.add(CCS_SAFARI)
		stuff.add(menuIEFoxSched)
		stuff.add(menuIESched)
		stuff.add(menuIESchedNext)
		stuff.add(menuIESimSched)
		stuff.add(menuIEProficiencyREQ)
		stuff.add(menuIETrade)
		stuff.add(menuIEPIRoe)
		stuff.add(menuIESimTrade)
		stuff.add(menuIEVacChange)
		stuff.add(menuLCAHotelRoomRequest)
		stuff.add(menuBidNavIE)
		stuff.add(menuIEPBS)
		stuff.add(menuIELCPOEQC)
		stuff.add(menuLCPblockTrip)
		stuff.add(menuLCPunBlockTrip)
		stuff.add(passwords)
		stuff.add(BACKUP)
		stuff.add(RESTORE)
		stuff.add(EZCCS_SUPPORT)
		stuff.add(SUBSCRIPTIONS)
		return stuff
	}

	/** Total number of characters in all FA menu titles. */
	internal val FAMenuLength: Int get() {
		val faMenu = FAMenu
		var length = 0
		for (i in 0 until faMenu.size) {
			length += faMenu[i].length
		}
		return length
	}

	/**
	 * Builds a new list on each read. This is a shorter menu than pilotMenu, and every entry
	 * here also appears there.
	 */
	internal val FAMenu: ArrayList<String> get() {
		val stuff = ArrayList<String>()
		stuff.add(SNAPSHOTS)
		stuff.add(MENU_TRAVEL)
		stuff.add(MENU_CALL_UAL)
		stuff.add(LOGBOOK)
		stuff.add(CREW_BUS_LOCATION)
		stuff.add(MENU_CREW_IMAGES)
		stuff.add(MENU_WEB_MAIL) // united email
		stuff.add(menuKCM)
		stuff.add(passwords)
		stuff.add(BACKUP)
		stuff.add(RESTORE)
		stuff.add(EZCCS_SUPPORT)
		stuff.add(SUBSCRIPTIONS)
		return stuff
	}
}
