package com.solraria.kaas.library.external;

import androidx.annotation.Keep;

/**
 * Maps 32-bit item codes to constants. The lookup key is the second constructor argument, held as
 * a Long so codes from 0x80000000 up stay positive: ITEM_INVALID is -16 as an int but 4294967280
 * as a long.
 */
@Keep
public enum Item {
    /**
     * Each value must stay unique, because valueOf scans in declaration order and returns the
     * first match. A repeated value would make the later constant unreachable by code.
     */
    ITEM_OBDMONITORSTATUS(0X00000010, 0X00000010L),
    ITEM_MILINDICATOR(0X00000020, 0X00000020L),
    ITEM_FREEZEDTC(0X00000030, 0X00000030L),
    ITEM_FUELSYSTEMSTATUS(0X00000040, 0X00000040L),
    ITEM_CALCULATEDLOAD(0X00000050, 0X00000050L),
    ITEM_COOLANTTEMPERATURE(0X00000060, 0X00000060L),
    ITEM_SHORTTERMFULETRIMBANK1(0X00000070, 0X00000070L),
    ITEM_SHORTTERMFULETRIMBANK3(0X00000080, 0X00000080L),
    ITEM_LONGTERMFULETRIMBANK1(0X00000090, 0X00000090L),
    ITEM_LONGTERMFULETRIMBANK3(0X000000A0, 0X000000A0L),
    ITEM_SHORTTERMFULETRIMBANK2(0X000000B0, 0X000000B0L),
    ITEM_SHORTTERMFULETRIMBANK4(0X000000C0, 0X000000C0L),
    ITEM_LONGTERMFULETRIMBANK2(0X000000D0, 0X000000D0L),
    ITEM_LONGTERMFULETRIMBANK4(0X000000E0, 0X000000E0L),
    ITEM_FUELRAILPRESSURE(0X000000F0, 0X000000F0L),
    ITEM_INTAKEMANIFOLDABSOLUTEPRESSURE(0X00000100, 0X00000100L),
    ITEM_ENGINESPEED(0X00000110, 0X00000110L),
    ITEM_VEHICLESPEED(0X00000120, 0X00000120L),
    ITEM_IGNITIONTIMING(0X00000130, 0X00000130L),
    ITEM_INTAKEAIRTEMPERATURE(0X00000140, 0X00000140L),
    ITEM_MASSAIRFLOW(0X00000150, 0X00000150L),
    ITEM_ABSOLUTETHROTTLEPOSITION(0X00000160, 0X00000160L),
    ITEM_COMMANDEDSECONDARYAIRSTATUS(0X00000170, 0X00000170L),
    ITEM_LOCATIONOFOXYGENSENSORS(0X00000180, 0X00000180L),
    ITEM_OBDSTANDARD(0X00000190, 0X00000190L),
    ITEM_AUXILIARYINPUTSTATUS(0X000001A0, 0X000001A0L),
    ITEM_POWER_TAKEOFFSTATUS(0X000001B0, 0X000001B0L),
    ITEM_TIMESINCEENGINESTART(0X000001C0, 0X000001C0L),
    ITEM_DISTANCEWITHMILACTIVE(0X000001D0, 0X000001D0L),
    ITEM_COMMANDEDEGR(0X000001E0, 0X000001E0L),
    ITEM_EGRERROR(0X000001F0, 0X000001F0L),
    ITEM_COMMANDEDEVAPORATIVEPURGE(0X00000200, 0X00000200L),
    ITEM_FUELLEVEL(0X00000210, 0X00000210L),
    /**
     * Declared out of numeric order. Its position only affects ordinal() and the order of
     * values(); valueOf matches by value, so moving it changes no lookup.
     */
    ITEM_GAS_LEVEL(0x000006B0, 0x000006B0L),
    ITEM_WARMUPSSINCEDTCCLEAR(0X00000220, 0X00000220L),
    ITEM_DISTANCESINCEDTCCLEAR(0X00000230, 0X00000230L),
    ITEM_EVAPSYSTEMVAPOURPRESSURE(0X00000240, 0X00000240L),
    ITEM_BAROMETRICPRESSURE(0X00000250, 0X00000250L),
    ITEM_CATALYSTTEMPRATUREB1S1(0X00000260, 0X00000260L),
    ITEM_CATALYSTTEMPRATUREB2S1(0X00000270, 0X00000270L),
    ITEM_CATALYSTTEMPRATUREB1S2(0X00000280, 0X00000280L),
    ITEM_CATALYSTTEMPRATUREB2S2(0X00000290, 0X00000290L),
    ITEM_MONITORSTATUSDRIVECYCLE(0X000002A0, 0X000002A0L),
    ITEM_CONTROLMODULEVOLTAGE(0X000002B0, 0X000002B0L),
    ITEM_ABSOLUTELOAD(0X000002C0, 0X000002C0L),
    ITEM_COMMANDEDEQUIVALENCERATION(0X000002D0, 0X000002D0L),
    ITEM_RELATIVETHROTTLEPOSITION(0X000002E0, 0X000002E0L),
    ITEM_ABIANTAIRTEMPERATURE(0X000002F0, 0X000002F0L),
    ITEM_ABSOLUTETHROTTLEPOSITIONB(0X00000300, 0X00000300L),
    ITEM_ABSOLUTETHROTTLEPOSITIONC(0X00000310, 0X00000310L),
    ITEM_ACCELERATORPEDALPOSITIOND(0X00000320, 0X00000320L),
    ITEM_ACCELERATORPEDALPOSITIONE(0X00000330, 0X00000330L),
    ITEM_ACCELERATORPEDALPOSITIONF(0X00000340, 0X00000340L),
    ITEM_COMMANDEDTHROTTLEACTUATORCONTROL(0X00000350, 0X00000350L),
    ITEM_ENGINERUNTIMEWHILEMILISACTIVATED(0X00000360, 0X00000360L),
    ITEM_ENGINERUNTIMESINCEDTCSCLEARED(0X00000370, 0X00000370L),
    ITEM_FUELTYPE(0X00000380, 0X00000380L),
    ITEM_ALCOHOLFUELPERCENTAGE(0X00000390, 0X00000390L),
    ITEM_ABSOLUTEEVAPSYSTEMVAPOURPRESSURE(0X000003A0, 0X000003A0L),
    ITEM_FUELRAILABSOLUTEPRESSURE(0X000003B0, 0X000003B0L),
    ITEM_RELATIVEACCELERATORPEDALPOSITION(0X000003C0, 0X000003C0L),

    // Vehicle information
    ITEM_VIN(0X00000500, 0X00000500L),
    ITEM_CALIBID(0X00000510, 0X00000510L),
    ITEM_CVN(0X00000520, 0X00000520L),
    ITEM_IPT(0X00000530, 0X00000530L),
    ITEM_ECUNAME(0X00000540, 0X00000540L),

    /**
     * Ignition status.
     */
    ITEM_IGNITIONSTATUS(0X0000060A, 0X0000060AL),

    /**
     * Odometer.
     */
    ITEM_ODOMETER(0X00000610, 0X00000610L),

    /**
     * State of charge of a battery.
     */
    ITEM_STATEOFCHARGE(0X00000620, 0X00000620L),

    /**
     * Capacity of a battery.
     */
    ITEM_BATTERYCAPACITY(0X00000630, 0X00000630L),

    /**
     * Battery voltage.
     */
    ITEM_BATTERYVOLTAGE(0X00000640, 0X00000640L),

    ITEM_DOORS_CLOSE_STATUS(0X00000650, 0X00000650L),
    ITEM_ACCELERATION(0X00000660, 0X00000660L),
    ITEM_ROTATION_SPEED(0X00000670, 0X00000670L),
    ITEM_TRANSMISSION(0X00000680, 0X00000680L),
    ITEM_DOORS_LOCK_STATUS(0X00000690, 0X00000690L),
    ITEM_WINDOWS_CLOSE_STATUS(0X000006A0, 0X000006A0L),

    // ------------- GNSS AREA ----------------

    /**
     * Position from latitude and longitude.
     */
    ITEM_GNSS_POSITION(0X00000800, 0X00000800L),
    /**
     * Altitude.
     */
    ITEM_ALTITUDE(0X00000810, 0X00000810L),
    /**
     * Number of satellites.
     */
    ITEM_NUMBER_OF_SATELLITES(0X00000820, 0X00000820L),
    /**
     * Horizontal dilution of precision.
     */
    ITEM_HDOP(0X00000830, 0X00000830L),
    /**
     * Vertical dilution of precision.
     */
    ITEM_VDOP(0X00000840, 0X00000840L),
    /**
     * Position dilution of precision.
     */
    ITEM_PDOP(0X00000850, 0X00000850L),
    /**
     * Fix quality of position data.
     */
    ITEM_FIX_QUALITY(0X00000860, 0X00000860L),

    /**
     * Intake manifold absolute pressure (MAP).
     */
    ITEM_INTAKEMAP(0X00001000, 0X00001000L),

    /**
     * Engine fuel rate.
     */
    ITEM_ENGINEFUELRATE(0X00001010, 0X00001010L),

    /**
     * Service indicator.
     */
    ITEM_SERVICEINDICATOR(0X00001020, 0X00001020L),

    /**
     * Check indicator.
     */
    ITEM_CHECKINDICATOR(0X00001030, 0X00001030L),

    /**
     * Engine oil level.
     */
    ITEM_OILLEVEL(0X00001040, 0X00001040L),

    /**
     * Brakes front remaining life.
     */
    ITEM_BRAKESFRONT_REMAININGLIFE(0X00001050, 0X00001050L),

    /**
     * Brakes rear remaining life.
     */
    ITEM_BRAKESREAR_REMAININGLIFE(0X00001060, 0X00001060L),

    /**
     * Brake fluid.
     */
    ITEM_BRAKEFLUID(0X00001070, 0X00001070L),

    /**
     * Time from last service.
     */
    ITEM_TIMEFROMLASTSERVICE(0X00001080, 0X00001080L),

    /**
     * Distance from last service.
     */
    ITEM_DISTANCEFROMLASTSERVICE(0X00001090, 0X00001090L),

    /**
     * Time to next service.
     */
    ITEM_TIMETONEXTSERVICE(0X000010A0, 0X000010A0L),

    /**
     * Distance to next service.
     */
    ITEM_DISTANCETONEXTSERVICE(0X000010B0, 0X000010B0L),

    /**
     * Urea status.
     */
    ITEM_UREASTATUS(0X000010C0, 0X000010C0L),

    /**
     * Urea range.
     */
    ITEM_UREARANGE(0X000010D0, 0X000010D0L),

    /**
     * Theoretical service interval.
     */
    ITEM_THEORETICALSERVICEINTERVAL(0X000010E0, 0X000010E0L),

    /**
     * Engine oil remaining life.
     */
    ITEM_ENGINEOIL_REMAININGLIFE(0X000010F0, 0X000010F0L),

    /**
     * Particle filter state remaining life.
     */
    ITEM_PARTICLEFILTERSTATE_REMAININGLIFE(0X00001100, 0X00001100L),

    /**
     * Diesel additive remaining life.
     */
    ITEM_DIESELADDITIVE_REMAININGLIFE(0X00001110, 0X00001110L),

    /**
     * Spark plugs remaining life.
     */
    ITEM_SPARKPLUGS_REMAININGLIFE(0X00001120, 0X00001120L),

    /**
     * Coolant remaining life.
     */
    ITEM_COOLANT_REMAININGLIFE(0X00001130, 0X00001130L),

    /**
     * Micro filter remaining life.
     */
    ITEM_MICROFILTER_REMAININGLIFE(0X00001140, 0X00001140L),

    /**
     * Brake fluid remaining life.
     */
    ITEM_BRAKEFLUID_REMAININGLIFE(0X00001150, 0X00001150L),

    /**
     * Vehicle check remaining.
     */
    ITEM_VEHICLECHECK_REMAINING(0X00001160, 0X00001160L),

    /**
     * Vehicle inspection service due date.
     */
    ITEM_VEHICLEINSPECTIONSERVICEDUEDATE(0X00001170, 0X00001170L),

    /**
     * Exhaust inspection service due date.
     */
    ITEM_EXHAUSTINSPECTIONSERVICEDUEDATE(0X00001180, 0X00001180L),

    /**
     * Washer fluid level.
     */
    ITEM_WASHERFLUIDLEVEL(0X000011A0, 0X00001190L),

    /**
     * Airbag deployed.
     */
    ITEM_AIRBAGDEPLOYED(0X000011B0, 0X000011A0L),

    /**
     * Seat pretensioners deployed.
     */
    ITEM_SEATPRETENSIONERDEPLOYED(0X000011C0, 0X000011B0L),

    /**
     * Seat occupancy.
     */
    ITEM_SEATOCCUPANCY(0X000011D0, 0X000011C0L),

    /**
     * Head light status.
     */
    ITEM_HEADLIGHTSTATUS(0X000011E0, 0X000011D0L),

    /**
     * Airbag warning lamp.
     */
    ITEM_AIRBAGWARNINGLAMP(0X000011F0, 0X000011E0L),

    /**
     * ABS warning lamp.
     */
    ITEM_ABSWARNINGLAMP(0X00001200, 0X000011F0L),

    /**
     * Traction control warning lamp.
     */
    ITEM_TRACTIONCONTROLWARNINGLAMP(0X00001210, 0X00001200L),

    /**
     * ESP warning lamp.
     */
    ITEM_ESPWARNINGLAMP(0X00001220, 0X00001210L),

    /**
     * Power steering warning lamp.
     */
    ITEM_POWERSTEERINGWARNINGLAMP(0X00001230, 0X00001220L),

    /**
     * DPF warning lamp.
     */
    ITEM_DPFWARNINGLAMP(0X00001240, 0X00001230L),

    /**
     * Tyre pressure warning lamp.
     */
    ITEM_TYREPRESSUREWARNINGLAMP(0X00001250, 0X00001240L),

    /**
     * Oil pressure warning lamp.
     */
    ITEM_OILPRESSUREWARNINGLAMP(0X00001260, 0X00001250L),

    /**
     * Low coolant warning lamp.
     */
    ITEM_LOWCOOLANTWARNINGLAMP(0X00001270, 0X00001260L),

    /**
     * Water in fuel warning lamp.
     */
    ITEM_WATERINFUELWARNINGLAMP(0X00001280, 0X00001270L),

    /**
     * Distance since last battery change.
     */
    ITEM_DISTANCESINCELASTBATTERYCHANGE(0X00001290, 0X00001280L),

    /**
     * Alternator current.
     */
    ITEM_ALTERNATORCURRENT(0X000012A0, 0X000012A0L),

    /**
     * Alternator load.
     */
    ITEM_ALTERNATORLOAD(0X000012B0, 0X000012B0L),

    /**
     * Vehicle battery current.
     */
    ITEM_VEHICLEBATTERYCURRENT(0X000012C0, 0X000012C0L),

    /**
     * DPF filter differential pressure.
     */
    ITEM_DPFDIFFERENTIALPRESSURE(0X000012D0, 0X000012D0L),

    /**
     * Number of successful DPF Regenerations.
     */
    ITEM_NUMBEROFSUCCESSFULDPFREGENERATIONS(0X000012E0, 0X000012E0L),

    /**
     * Number of demanded DPF Regenerations.
     */
    ITEM_NUMBEROFDEMANDEDDPFREGENERATIONS(0X000012F0, 0X000012F0L),

    /**
     * Number of partial DPF Regenerations.
     */
    ITEM_NUMBEROFPARTIALDPFREGENERATIONS(0X00001300, 0X00001300L),

    /**
     * Measured soot mass in particulate filter.
     */
    ITEM_MEASUREDSOOTMASSINPARTICULATEFILTER_DPF(0X00001310, 0X00001310L),

    /**
     * Steering angle.
     */
    ITEM_STEERINGANGLE(0X00001320, 0X00001320L),

    /**
     * Tyre pressure.
     */
    ITEM_TYREPRESSURE(0X0000132F, 0X0000132FL),

    /**
     * Tyre pressure, front left.
     */
    ITEM_TYREPRESSUREFRONTLEFT(0X00001330, 0X00001330L),

    /**
     * Tyre pressure, front right.
     */
    ITEM_TYREPRESSUREFRONTRIGHT(0X00001340, 0X00001340L),

    /**
     * Tyre pressure, rear left.
     */
    ITEM_TYREPRESSUREREARLEFT(0X00001350, 0X00001350L),

    /**
     * Tyre pressure, rear right.
     */
    ITEM_TYREPRESSUREREARRIGHT(0X00001360, 0X00001360L),

    /**
     * Tyre pressure -> Battery remaining life.
     */
    ITEM_TYREPRESSUREFRONTLEFTREMAININGBATTERYLIFE(0X00001370, 0X00001370L),

    /**
     * Tyre pressure -> Battery remaining life.
     */
    ITEM_TYREPRESSUREFRONTRIGHTREMAININGBATTERYLIFE(0X00001380, 0X00001380L),

    /**
     * Tyre pressure -> Battery remaining life.
     */
    ITEM_TYREPRESSUREREARLEFTREMAININGBATTERYLIFE(0X00001390, 0X00001390L),

    /**
     * Tyre pressure -> Battery remaining life.
     */
    ITEM_TYREPRESSUREREARRIGHTREMAININGBATTERYLIFE(0X000013A0, 0X000013A0L),

    /**
     * Tyre temperature, front left.
     */
    ITEM_TYRETEMPERATUREFRONTLEFT(0X000013B0, 0X000013B0L),

    /**
     * Tyre temperature, front right.
     */
    ITEM_TYRETEMPERATUREFRONTRIGHT(0X000013C0, 0X000013C0L),

    /**
     * Tyre temperature, rear left.
     */
    ITEM_TYRETEMPERATUREREARLEFT(0X000013D0, 0X000013D0L),

    /**
     * Tyre temperature, rear right.
     */
    ITEM_TYRETEMPERATUREREARRIGHT(0X000013E0, 0X000013E0L),

    /**
     * Coolant level.
     */
    ITEM_COOLANTLEVEL(0X000013F0, 0X000013F0L),

    /**
     * Distance since last DPF regeneration.
     */
    ITEM_DISTANCESINCELASTDPFREGENERATION(0X00001400, 0X00001400L),

    /**
     * Distance to next DPF regeneration.
     */
    ITEM_DISTANCETONEXTDPFREGENERATION(0X00001410, 0X00001410L),

    /**
     * Brake fluid due date for change.
     */
    ITEM_BRAKEFLUID_DUEDATEFORCHANGE(0X00001420, 0X00001420L),

    /**
     * Calculated soot mass in particulate filter.
     */
    ITEM_CALCULATEDSOOTMASSINPARTICULATEFILTER_DPF(0X00001430, 0X00001430L),

    /**
     * Ash volume in paticulate filter.
     */
    ITEM_OILASHVOLUMEINPARTICULATEFILTER_DPF(0X00001440, 0X00001440L),

    /**
     * Fuel consumptions since last particulate filter DPF regeneration.
     */
    ITEM_FUELCONSUMPTIONSINCELASTPARTICULATEFILTER_DPF_REGENERATION(0X00001450, 0X00001450L),

    /**
     * Time since last particualte filter DPF regeneration.
     */
    ITEM_TIMESINCELASTPARTICULATEFILTER_DPF_REGENERATION(0X00001460, 0X00001460L),

    /**
     * Brakes front distance until service.
     */
    ITEM_BRAKESFRONT_DISTANCEUNTILSERVICE(0X00001470, 0X00001470L),

    /**
     * Brakes rear distance until service.
     */
    ITEM_BRAKESREAR_DISTANCEUNTILSERVICE(0X00001480, 0X00001480L),

    /**
     * Engine oil distance until service.
     */
    ITEM_ENGINEOIL_DISTANCEUNTILSERVICE(0X00001490, 0X00001490L),

    /**
     * Particle filter state distance until service.
     */
    ITEM_PARTICLEFILTERSTATE_DISTANCEUNTILSERVICE(0X000014A0, 0X000014A0L),

    /**
     * Diesel additive distance until service.
     */
    ITEM_DIESELADDITIVE_DISTANCEUNTILSERVICE(0X000014B0, 0X000014B0L),

    /**
     * Spark plugs distance until service.
     */
    ITEM_SPARKPLUGS_DISTANCEUNTILSERVICE(0X000014C0, 0X000014C0L),

    /**
     * Coolant distance until service.
     */
    ITEM_COOLANT_DISTANCEUNTILSERVICE(0X000014D0, 0X000014D0L),

    /**
     * Micro filter distance until service.
     */
    ITEM_MICROFILTER_DISTANCEUNTILSERVICE(0X000014E0, 0X000014E0L),

    /**
     * Vehicle check distance until service.
     */
    ITEM_VEHICLECHECK_DISTANCEUNTILSERVICE(0X000014F0, 0X000014F0L),

    /**
     * Brakes front, number of services done.
     */
    ITEM_BRAKESFRONT_NUMBEROFSERVICESDONE(0X00001500, 0X00001500L),

    /**
     * Brakes rear, number of services done.
     */
    ITEM_BRAKESREAR_NUMBEROFSERVICESDONE(0X00001510, 0X00001510L),

    /**
     * Engine oil, number of services done.
     */
    ITEM_ENGINEOIL_NUMBEROFSERVICESDONE(0X00001520, 0X00001520L),

    /**
     * Particle filter state, number of services done.
     */
    ITEM_PARTICLEFILTERSTATE_NUMBEROFSERVICESDONE(0X00001530, 0X00001530L),

    /**
     * Diesel additive, number of services done.
     */
    ITEM_DIESELADDITIVE_NUMBEROFSERVICESDONE(0X00001540, 0X00001540L),

    /**
     * Spark plugs, number of services done.
     */
    ITEM_SPARKPLUGS_NUMBEROFSERVICESDONE(0X00001550, 0X00001550L),

    /**
     * Coolant, number of services done.
     */
    ITEM_COOLANT_NUMBEROFSERVICESDONE(0X00001560, 0X00001560L),

    /**
     * Micro filter, number of services done.
     */
    ITEM_MICROFILTER_NUMBEROFSERVICESDONE(0X00001570, 0X00001570L),

    /**
     * Brake fluid, number of services done.
     */
    ITEM_BRAKEFLUID_NUMBEROFSERVICESDONE(0X00001580, 0X00001580L),

    /**
     * Vehicle check, number of services done.
     */
    ITEM_VEHICLECHECK_NUMBEROFSERVICESDONE(0X00001590, 0X00001590L),

    /**
     * External temperature.
     */
    ITEM_EXT_TEMP(0X000015A0, 0X000015A0L),

    /**
     * Smoothed fuel level.
     */
    ITEM_SMOOTHED_FUELLEVEL(0X000015B0, 0X000015B0L),

    /**
     * Parking brake pulled
     */
    ITEM_PARKING_BRAKE_PULLED(0X00002010, 0X00002010L),

    /**
     * Card holder.
     */
    ITEM_CARD_HOLDER(0X000006D0, 0X000006D0L),

    // ------------- ANONYMOUS AREA ----------------

    ITEM_ANON0(0XFFFFFE00, 0XFFFFFE00L),
    /**
     * In this range the int argument is negative (0xFFFFFE10 is -496 as an int), but the stored
     * long is 4294966800, so valueOf(-496) still finds this entry after masking.
     */
    ITEM_ANON1(0XFFFFFE10, 0XFFFFFE10L),
    ITEM_ANON2(0XFFFFFE20, 0XFFFFFE20L),
    ITEM_ANON3(0XFFFFFE30, 0XFFFFFE30L),
    ITEM_ANON4(0XFFFFFE40, 0XFFFFFE40L),
    ITEM_ANON5(0XFFFFFE50, 0XFFFFFE50L),
    ITEM_ANON6(0XFFFFFE60, 0XFFFFFE60L),
    ITEM_ANON7(0XFFFFFE70, 0XFFFFFE70L),
    ITEM_ANON8(0XFFFFFE80, 0XFFFFFE80L),
    ITEM_ANON9(0XFFFFFE90, 0XFFFFFE90L),
    ITEM_ANON10(0XFFFFFEA0, 0XFFFFFEA0L),
    ITEM_ANON11(0XFFFFFEB0, 0XFFFFFEB0L),
    ITEM_ANON12(0XFFFFFEC0, 0XFFFFFEC0L),
    ITEM_ANON13(0XFFFFFED0, 0XFFFFFED0L),
    ITEM_ANON14(0XFFFFFEE0, 0XFFFFFEE0L),
    ITEM_ANON15(0XFFFFFEF0, 0XFFFFFEF0L),
    ITEM_ANON16(0XFFFFFF00, 0XFFFFFF00L),
    ITEM_ANON17(0XFFFFFF10, 0XFFFFFF10L),
    ITEM_ANON18(0XFFFFFF20, 0XFFFFFF20L),
    ITEM_ANON19(0XFFFFFF30, 0XFFFFFF30L),
    ITEM_ANON20(0XFFFFFF40, 0XFFFFFF40L),
    ITEM_ANON21(0XFFFFFF50, 0XFFFFFF50L),
    ITEM_ANON22(0XFFFFFF60, 0XFFFFFF60L),
    ITEM_ANON23(0XFFFFFF70, 0XFFFFFF70L),
    ITEM_ANON24(0XFFFFFF80, 0XFFFFFF80L),
    ITEM_ANON25(0XFFFFFF90, 0XFFFFFF90L),
    ITEM_ANON26(0XFFFFFFA0, 0XFFFFFFA0L),
    ITEM_ANON27(0XFFFFFFB0, 0XFFFFFFB0L),
    ITEM_ANON28(0XFFFFFFC0, 0XFFFFFFC0L),
    ITEM_ANON29(0XFFFFFFD0, 0XFFFFFFD0L),
    ITEM_ANON30(0XFFFFFFE0, 0XFFFFFFE0L),
    /**
     * valueOf returns this for any code without a matching value, so it must stay declared. Its
     * own value 0xFFFFFFF0 also maps back to it.
     */
    ITEM_INVALID(0XFFFFFFF0, 0XFFFFFFF0L);


    /**
     * Boxed, so comparing two getValue() results with == compares references, not numbers; use
     * equals or unbox one side, as valueOf does.
     */
    private final Long value;

    // The int code is not kept; only the unsigned 32-bit value is stored.
    Item(Integer code, Long value) {
        this.value = value;
    }

    /**
     * Never null for any constant, since every one passes a long literal.
     */
    public final Long getValue() {
        return value;
    }

    /**
     * Overloads the name-based valueOf(String) that every enum has; this one looks up by numeric
     * code. Only the low 32 bits of code count, so 0x100000120L gives ITEM_VEHICLESPEED. Where the
     * two constructor arguments differ, the second decides: 0x11A0 gives ITEM_AIRBAGDEPLOYED, and
     * ITEM_WASHERFLUIDLEVEL is found by 0x1190.
     */
    public static Item valueOf(long code) {
        // Linear scan; values() returns a fresh copy of the array on every call.
        for (Item value : Item.values()) {
            // The long/Long comparison unboxes the Long, so this compares numbers. The mask makes
            // a sign-extended int code equal its unsigned form.
            if (((0x00000000FFFFFFFFL & code) == value.getValue())) {
                return value;
            }
        }
        // Never returns null; any code that matches no value, including 0, falls back here.
        return ITEM_INVALID;
    }
}
