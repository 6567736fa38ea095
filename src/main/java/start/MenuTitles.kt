/*
 * Holds menu title strings as constants and assembles them into two ordered lists, a full pilot
 * menu and a shorter FA menu, plus the total character count of each list. Both lists and both
 * counts are rebuilt from the constants on every read, so there is no shared mutable state and no
 * call order to keep. Each count getter reads its list once and sums String.length over the
 * entries. Some constants hold identical strings, so code that matches entries by title treats
 * them as one.
 */
package start

object MenuTitles {
	/**
	 * Menu filters in this package match titles by exact string equality, so spacing and dots must
	 * match exactly; for example " . . ." and "..." are different titles.
	 */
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
	 * This has the same string as CREW_COMPANION_MOBILE below, and MENU_CREW_COMPANION equals
	 * CREW_COMPANION, so an equality match on a title cannot tell either pair apart.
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

	/**
	 * SUBSCRIPTIONS, RESTORE, BACKUP, passwords and EZCCS_SUPPORT end both menus in the same
	 * order: passwords, BACKUP, RESTORE, EZCCS_SUPPORT, SUBSCRIPTIONS.
	 */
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
		// Every read of pilotMenu builds a new list, so it is read once here rather than once per
		// index. For example, the first two titles, "Schedules" and "Calendars", add 9 + 9 = 18.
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
		// The list order is the order of these add calls: 65 titles, starting with SCHEDULES and
		// ending with SUBSCRIPTIONS.
		val titles = ArrayList<String>()
		titles.add(SCHEDULES)
		titles.add(MENU_PILOT_CALENDAR)
		titles.add(menuMasterSchedMobile)
		titles.add(menuMasterSchedDesktop)
		titles.add(DOOR_CODES)
		titles.add(SNAPSHOTS)
		titles.add(CREW_COMPANION)
		titles.add(CREW_COMPANION_MOBILE)
		titles.add(MENU_CREW_COMPANION_CAL)
		titles.add(MENU_CREW_COMPANION_TRADE)
		titles.add(MENU_CREW_COMPANION_MAIL)
		titles.add(menuLCPSub)
		titles.add(MENU_TRADING_PILOT)
		titles.add(menuRsvAck)
		titles.add(RESERVE)
		titles.add(MENU_TRAVEL)
		titles.add(MENU_PAY_RELATED)
		titles.add(MENU_REPORTS)
		titles.add(MENU_FLYING_TOGETHER)
		titles.add(MENU_FLIGHT_INFO)
		titles.add(MENU_TRAINING)
		titles.add(MENU_BIDDING)
		titles.add(MENU_PILOT_PBS)
		titles.add(MENU_PILOT_SENIORITY)
		titles.add(LOGBOOK)
		titles.add(CCS)
		titles.add(SABRE)
		titles.add(PILOT_BULLETINS)
		titles.add(FIT_FOR_DUTY)
		titles.add(menuPilotCheckIn)
		titles.add(MENU_DAY_ROOM)
		titles.add(MENU_CALL_UAL)
		titles.add(MENU_PILOT_SICK)
		titles.add(menuCrewList)
		titles.add(MENU_PILOT_BRF)
		titles.add(menuPairingInfo)
		titles.add(MENU_INSURANCE)
		titles.add(menuContract)
		titles.add(menuPDR)
		titles.add(menuFFDO)
		titles.add(CREW_BUS_LOCATION)
		titles.add(MENU_CREW_IMAGES)
		titles.add(MENU_WEB_MAIL)
		titles.add(menuKCM)
		titles.add(CCS_SAFARI)
		titles.add(menuIEFoxSched)
		titles.add(menuIESched)
		titles.add(menuIESchedNext)
		titles.add(menuIESimSched)
		titles.add(menuIEProficiencyREQ)
		titles.add(menuIETrade)
		titles.add(menuIEPIRoe)
		titles.add(menuIESimTrade)
		titles.add(menuIEVacChange)
		titles.add(menuLCAHotelRoomRequest)
		titles.add(menuBidNavIE)
		titles.add(menuIEPBS)
		titles.add(menuIELCPOEQC)
		titles.add(menuLCPblockTrip)
		titles.add(menuLCPunBlockTrip)
		titles.add(passwords)
		titles.add(BACKUP)
		titles.add(RESTORE)
		titles.add(EZCCS_SUPPORT)
		titles.add(SUBSCRIPTIONS)
		return titles
	}

	/** Total number of characters in all FA menu titles. */
	internal val FAMenuLength: Int get() {
		// FAMenu is read once because each read builds a new list. With "Snapshots" (9) and
		// "Travel . . ." (12) first, the running total is 21 after two entries.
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
		// Thirteen titles are added, and the list keeps this order.
		val titles = ArrayList<String>()
		titles.add(SNAPSHOTS)
		titles.add(MENU_TRAVEL)
		titles.add(MENU_CALL_UAL)
		titles.add(LOGBOOK)
		titles.add(CREW_BUS_LOCATION)
		titles.add(MENU_CREW_IMAGES)
		titles.add(MENU_WEB_MAIL) // united email
		titles.add(menuKCM)
		titles.add(passwords)
		titles.add(BACKUP)
		titles.add(RESTORE)
		titles.add(EZCCS_SUPPORT)
		titles.add(SUBSCRIPTIONS)
		return titles
	}
}
