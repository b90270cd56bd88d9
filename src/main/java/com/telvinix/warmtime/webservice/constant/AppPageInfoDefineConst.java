/*
 * Holds int codes for app pages at two levels: a page type, and an index within that type. Each
 * page type is the previous type plus 1, so the types run from 0 to 6 in declaration order. The
 * index constants restart at 0 inside every type. A page is therefore named by a type value
 * together with one of that type's index values; an index alone is ambiguous because the same
 * numbers repeat across types.
 */
package com.telvinix.warmtime.webservice.constant;

/**
 * app相关的页面信息的定义
 *
 */
public class AppPageInfoDefineConst {

    public static final int App_Page_Type_Main = 0;
    public static final int App_Page_Type_Main_Index = 0;

    /**
     * Chained from App_Page_Type_Main, so inserting or reordering a type shifts the value of every
     * later type. For example, App_Page_Type_Service works out as 0+1+1+1+1 = 4.
     */
    public static final int App_Page_Type_IM = App_Page_Type_Main + 1;
    /**
     * Index values only mean something together with App_Page_Type_IM; the value 1 here, for
     * example, is the same number as App_Page_Type_Activity_Index_Activities.
     */
    public static final int App_Page_Type_IM_Index_Main = 0;
    public static final int App_Page_Type_IM_Index_Message = 1;
    public static final int App_Page_Type_IM_Index_ALbum = 2;
    public static final int App_Page_Type_IM_Index_Contact = 3;

    public static final int App_Page_Type_Activity = App_Page_Type_IM + 1;
    public static final int App_Page_Type_Activity_Index_Main = 0;
    public static final int App_Page_Type_Activity_Index_Activities = 1;
    public static final int App_Page_Type_Activity_Index_Album = 2;

    public static final int App_Page_Type_Health = App_Page_Type_Activity + 1;
    public static final int App_Page_Type_Health_Index_Main = 0;
    public static final int App_Page_Type_Health_Index_SquareDance = 1;
    public static final int App_Page_Type_Health_Index_HealthInfo = 2;
    public static final int App_Page_Type_Health_Index_ChildCareInfo = 3;
    public static final int App_Page_Type_Health_Index_PhysicalExamination = 4;
    public static final int App_Page_Type_Health_Index_TravelInformation = 5;

    public static final int App_Page_Type_Service = App_Page_Type_Health + 1;
    public static final int App_Page_Type_Service_Index_Main = 0;
    public static final int App_Page_Type_Service_Index_MerchantDiscount = 1;
    public static final int App_Page_Type_Service_Index_CommunityService = 2;
    public static final int App_Page_Type_Service_Index_HospitalInfo = 3;
    public static final int App_Page_Type_Service_Index_ConvenientInfo = 4;
    public static final int App_Page_Type_Service_Index_SurroundTraffic = 5;
    public static final int App_Page_Type_Service_Index_TaxiBooking = 6;


    public static final int App_Page_Type_Personal = App_Page_Type_Service + 1;
    public static final int App_Page_Type_Personal_Index_Main = 0;


    /**
     * Last link in the chain, so this value is 6.
     */
    public static final int App_Page_Type_Mall = App_Page_Type_Personal + 1;
    public static final int App_Page_Type_Mall_Index_Main = 0;

}
