/*
 * Turns a 32-bit tag code into a readable name. The code's high 16 bits are a group and its low 16
 * bits an element, as the shift and the case labels show. getTagAsString first checks six
 * whole-code constants. For any other code it computes the group with tagCode >> 16 and passes the
 * full code to one private per-group method, which switches on the exact code and returns a fixed
 * name or that group's fallback text. Group 0x1010 is answered inline, and the group 0x1000 method
 * looks only at the lowest hex digit. No mutable state is kept, so calls can come in any order and
 * need no setup.
 */
package com.fenrevia.image.dicom;

/**
 * Serves only as a holder of constants and static lookups; every method is static. Outside code
 * can reach the six constants, getTagAsString and the implicit constructor, which sets nothing up,
 * so no instance is ever needed.
 */
public class Tags {

    /**
     * As an unsigned number 0xfffafffa is above Integer.MAX_VALUE, so as a Java int it is negative
     * (-327686). Because it is a compile-time constant it can still be a case label in
     * getTagAsString.
     */
    public static final int DigitalSignaturesSequence = 0xfffafffa;
    /**
     * Equals -196612 as an int. Shifting it right by 16 would give -4, which no group case lists,
     * so the explicit case in getTagAsString is the only path that names it.
     */
    public static final int DataSetTrailingPadding = 0xfffcfffc;
    /**
     * Shift binds tighter than OR, so this is (0x7fe0 << 16) | 0x10 = 0x7fe00010, decimal
     * 2145386512. It is positive because 0x7fe0 is below 0x8000. Group 0x7fe0 has no helper, so
     * only this constant's own case gives it a name.
     */
    public static final int PixelData = (0x7fe0 << 16 | 0x10);
    /**
     * As an int this is -73728, and the arithmetic shift in getTagAsString would turn it into
     * group -2. EndOfItems and EndOfSequence share that group value, which is why all three are
     * matched as whole codes first.
     */
    public static final int StartOfItem = 0xfffee000;
    /**
     * Differs from StartOfItem only in the low 16 bits (0xe00d against 0xe000) and is decimal
     * -73715. A lookup by group alone could not tell the two apart, hence the whole-code case.
     */
    public static final int EndOfItems = 0xfffee00d;
    /**
     * Decimal -73507. It has the same 0xfffe high half as the two item markers but element 0xe0dd,
     * so it too needs its own whole-code case.
     */
    public static final int EndOfSequence = 0xfffee0dd;

    /**
     * Never throws and never returns null: every path ends in a string literal or a concatenation
     * of a literal with an int. Any int is accepted, including negative values and codes in no
     * table, and those yield a fallback text, not an exception. The result is meant for display.
     * Several codes can yield the same name, inside one group (five group 0x21 codes all give
     * IntegerSlop) and across groups (TableSpeed comes from 0x00189309 and 0x00191023), so a name
     * cannot be turned back into a code.
     */
    public static String getTagAsString(final int tagCode) {

        // This switch compares the whole 32-bit value, so it takes priority over the group
        // dispatch below. A code matched here is never passed to a group helper, even if its group
        // had one.
        switch (tagCode) {

            // 0xfffafffa shifted right by 16 gives -6, and no group case lists that. Without this
            // label the result would be "tag is not implemented -327686".
            case DigitalSignaturesSequence:
                return "DigitalSignaturesSequence";

            // StartOfItem, EndOfSequence and EndOfItems all shift to -2. Only these whole-code
            // labels give each of the three its own name.
            case StartOfItem:
                return "StartOfItem";

            // A code such as 0xfffee0de, next to EndOfSequence, is not listed here. It shifts to
            // -2 and ends as "tag is not implemented " followed by its negative decimal value.
            case EndOfSequence:
                return "EndOfSequence";

            case EndOfItems:
                return "EndOfItems";

            // PixelData's group 0x7fe0 (32736) has no entry in the group switch. Any other 0x7fe0
            // element, for example 0x7fe00000, ends as "tag is not implemented 2145386496".
            case PixelData:
                return "PixelData";

            // Shifts to -4. Without this case it would fall through to the not-implemented text of
            // the inner default.
            case DataSetTrailingPadding:
                return "DataSetTrailingPadding";

            // Reached by every code that is not one of the six constants. From here the group
            // alone decides which table is searched.
            default:

                // The shift is arithmetic, so the sign bit is copied. Any code with the top bit
                // set, such as 0x80000000, gets a negative group (-32768 here) that matches no
                // case, while codes from 0 to 0x7fffffff give groups 0 to 0x7fff. Example:
                // 0x00280010 >> 16 = 0x28 = 40.
                final int groupName = tagCode >> 16;

                // Case labels mix hex and decimal literals, and only the value counts: 0x00000010
                // means 16, while the label 100 means 0x64, not hex 0x100. Each helper receives
                // the full code, not just the element, so its own labels must include the group
                // bits.
                switch (groupName) {

                    // Example: 0x00020010 >> 16 = 2, so getHex2 looks up 0x00020010 (decimal
                    // 131088) and returns TransferSyntaxUID.
                    case 2:
                        return getHex2(tagCode);

                    // Group 4 covers 0x00040000 to 0x0004ffff. getHex4 names only elements from
                    // 0x1130 to 0x1600, so the rest of that range gets its fallback text.
                    case 4:
                        return getHex4(tagCode);

                    // Example: 0x00080060 >> 16 = 8, and getHex8 maps that code to Modality.
                    // Element 0x0060 alone would not be enough, because group 0x18 also lists
                    // elements near that value.
                    case 8:
                        return getHex8(tagCode);

                    // 0x00091001 >> 16 = 9. Group 9 and group 0x10 are different values, even
                    // though the helper names getHex9 and getHex10 look like neighbours.
                    case 9:
                        return getHex9(tagCode);

                    // The label is hex 0x10 = 16. A code such as 0x000a0010, whose group is ten in
                    // decimal, does not come here; it falls to the default with "tag is not
                    // implemented 655376".
                    case 0x00000010:
                        return getHex10(tagCode);

                    // 0x11 = 17. getHex11 names a single code and returns its fallback for every
                    // other group 0x11 element.
                    case 0x00000011:
                        return getHex11(tagCode);

                    // 0x12 = 18. Example: 0x00120020 >> 16 = 18, which getHex12 maps to
                    // ClinicalTrialProtocolID.
                    case 0x00000012:
                        return getHex12(tagCode);

                    // 0x18 = 24. The whole code is handed on, so 0x00180050 reaches getHex18 as
                    // decimal 1572944 (24 × 65536 + 80) and matches its hex label there.
                    case 0x00000018:
                        return getHex18(tagCode);

                    // 0x19 = 25. getHex19 and getHex18 can return the same name for codes in their
                    // two groups, as with TableSpeed.
                    case 0x00000019:
                        return getHex19(tagCode);

                    // 0x20 = 32. Example: 0x0020000d >> 16 = 32, and getHex20 returns
                    // StudyInstanceUID for it.
                    case 0x00000020:
                        return getHex20(tagCode);

                    case 0x00000021:
                        return getHex21(tagCode);

                    case 0x00000022:
                        return getHex22(tagCode);

                    case 0x00000023:
                        return getHex23(tagCode);

                    case 0x00000025:
                        return getHex25(tagCode);

                    case 0x00000027:
                        return getHex27(tagCode);

                    case 0x00000028:
                        return getHex28(tagCode);

                    case 0x00000029:
                        return getHex29(tagCode);

                    case 0x00000032:
                        return getHex32(tagCode);

                    case 0x00000038:
                        return getHex38(tagCode);

                    // 0x3a = 58. It is written between 0x38 and 0x40, but the position of a label
                    // inside a switch has no effect on which case matches.
                    case 0x0000003a:
                        return getHex3a(tagCode);

                    // 0x40 = 64. A code written with upper-case hex digits, such as 0x0040A010,
                    // still shifts to 0x40 and arrives here.
                    case 0x00000040:
                        return getHex40(tagCode);

                    case 0x00000042:
                        return getHex42(tagCode);

                    case 0x00000043:
                        return getHex43(tagCode);

                    case 0x00000044:
                        return getHex44(tagCode);

                    case 0x00000045:
                        return getHex45(tagCode);

                    case 0x00000046:
                        return getHex46(tagCode);

                    case 0x00000050:
                        return getHex50(tagCode);

                    case 0x00000054:
                        return getHex54(tagCode);

                    case 0x00000060:
                        return getHex60(tagCode);

                    case 0x00000062:
                        return getHex62(tagCode);

                    // Decimal 100 equals 0x64, which matches getHex64's labels such as 0x00640002.
                    // A new group written as a decimal label must be converted the same way, or it
                    // will route to the wrong helper.
                    case 100:
                        return getHex64(tagCode);

                    // 102 = 0x66. Example: 0x00660001 >> 16 = 102, and getHex66 gives
                    // NumberOfSurfaces.
                    case 102:
                        return getHex66(tagCode);

                    // 112 = 0x70. Example: 0x00700001 >> 16 = 112, and getHex70 gives
                    // GraphicAnnotationSequence.
                    case 112:
                        return getHex70(tagCode);

                    // 114 = 0x72. Example: 0x00720002 >> 16 = 114, and getHex72 gives
                    // HangingProtocolName.
                    case 114:
                        return getHex72(tagCode);

                    // 116 = 0x74. Example: 0x00741000 >> 16 = 116, and getHex74 gives
                    // UnifiedProcedureStepState.
                    case 116:
                        return getHex74(tagCode);

                    // 136 = 0x88. Example: 0x00880200 >> 16 = 136, and getHex88 gives
                    // IconImageSequence.
                    case 136:
                        return getHex88(tagCode);

                    // 256 = 0x100, so codes 0x01000000 to 0x0100ffff arrive here. For example
                    // 0x01000410 is SOPInstanceStatus.
                    case 256:
                        return getHex100(tagCode);

                    // 1024 = 0x400. Example: 0x04000120 >> 16 = 1024, and getHex400 gives
                    // Signature.
                    case 1024:
                        return getHex400(tagCode);

                    // 4096 = 0x1000. getHex1000 ignores everything but the last hex digit of the
                    // element, so many different codes share each of its names.
                    case 4096:
                        return getHex1000(tagCode);

                    // 4112 = 0x1010. No helper is used, so every element in this group, from
                    // 0x10100000 to 0x1010ffff, gets this one name.
                    case 4112:
                        return "ZonalMap";

                    // The number is appended in decimal, not hex. 0x00300010 gives "tag is not
                    // implemented 3145744", group 0 gives "tag is not implemented 0" for
                    // 0x00000000, and 0x80000000 gives "tag is not implemented -2147483648".
                    default:
                        return "tag is not implemented " + tagCode;
                }
        }
    }

    /**
     * Called only when tagCode >> 16 == 2, so every label must lie in 0x00020000 to 0x0002ffff.
     * Labels here are decimal, for example 131072 = 2 × 65536 = 0x00020000. A label from another
     * group would compile but could never be reached.
     */
    private static String getHex2(final int tagCode) {
        switch (tagCode) {
            // 131072 is element 0x0000 of group 2. 131073 and 131074 that follow are elements
            // 0x0001 and 0x0002.
            case 131072:
                return "FileMetaInfoGroupLength";
            case 131073:
                return "FileMetaInfoVersion";
            case 131074:
                return "MediaStorageSOPClassUID";
            case 131075:
                return "MediaStorageSOPInstanceUID";
            // 131088 − 131072 = 16, so this is element 0x0010. Elements 0x0004 to 0x000f have no
            // label and take the default.
            case 131088:
                return "TransferSyntaxUID";
            case 131090:
                return "ImplementationClassUID";
            case 131091:
                return "ImplementationVersionName";
            case 131094:
                return "SourceApplicationEntityTitle";
            // 131328 − 131072 = 256, element 0x0100. 131330 further down is element 0x0102.
            case 131328:
                return "PrivateInformationCreatorUID";
            case 131330:
                return "PrivateInformation";
            // Any other group 2 code, for example 131076 (element 0x0004) or 131329 (element
            // 0x0101), returns this text.
            default:
                return "Unknown Group 2 Tag";
        }
    }

    /**
     * Entered only for group 4. Unlike getHex2, the labels are hex and include the group, as in
     * 0x00041130. Codes below 0x00041130, such as 0x00040000, are not listed and get the fallback.
     */
    private static String getHex4(final int tagCode) {
        switch (tagCode) {
            // 0x00041130 = 4 × 65536 + 0x1130 = 266544 decimal, the lowest code this method names.
            case 0x00041130:
                return "FileSetID";
            case 0x00041141:
                return "FileSetDescriptorFileID";
            case 0x00041142:
                return "SpecificCharacterSetOfFile";
            case 0x00041200:
                return "FirstDirectoryRecordOffset";
            case 0x00041202:
                return "LastDirectoryRecordOffset";
            case 0x00041212:
                return "FileSetConsistencyFlag";
            case 0x00041220:
                return "DirectoryRecordSequence";
            case 0x00041400:
                return "OffsetOfNextDirectoryRecord";
            case 0x00041410:
                return "RecordInUseFlag";
            case 0x00041420:
                return "LowerLevelDirectoryEntityOffset";
            case 0x00041430:
                return "DirectoryRecordType";
            case 0x00041432:
                return "PrivateRecordUID";
            case 0x00041500:
                return "ReferencedFileID";
            case 0x00041504:
                return "MRDRDirectoryRecordOffset";
            case 0x00041510:
                return "ReferencedSOPClassUIDInFile";
            case 0x00041511:
                return "ReferencedSOPInstanceUIDInFile";
            case 0x00041512:
                return "ReferencedTransferSyntaxUIDInFile";
            // 0x0004151a follows 0x00041512, but elements 0x1513 to 0x1519 are not listed, so for
            // example 0x00041513 returns the fallback.
            case 0x0004151a:
                return "ReferencedRelatedSOPClassUIDInFile";
            case 0x00041600:
                return "NumberOfReferences";

            // Reached for group 4 codes with no label, for instance 0x00041601, just past
            // NumberOfReferences.
            default:
                return "Unknown Group 4 Tag";
        }
    }

    /**
     * Entered for group 8 and is a flat switch on the whole code. Which case matches does not
     * depend on where a label sits, so a new code can be added anywhere. Reusing a label already
     * present is a compile error, but giving a second code an existing name is allowed.
     */
    private static String getHex8(final int tagCode) {
        switch (tagCode) {
            // 0x00080000 = 8 × 65536 = 524288 decimal, element 0 of the group.
            case 0x00080000:
                return "IdentifyingGroupLength";
            case 0x00080001:
                return "LengthToEnd";
            case 0x00080005:
                return "SpecificCharacterSet";
            case 0x00080006:
                return "LanguageCodeSequence";
            case 0x00080008:
                return "ImageType";
            case 0x00080010:
                return "RecognitionCode";
            case 0x00080012:
                return "InstanceCreationDate";
            case 0x00080013:
                return "InstanceCreationTime";
            case 0x00080014:
                return "InstanceCreatorUID";
            case 0x00080016:
                return "SOPClassUID";
            case 0x00080018:
                return "SOPInstanceUID";
            // 0x0008001a and 0x0008001b come after 0x00080018. 0x00080019 has no label and gets
            // the fallback.
            case 0x0008001a:
                return "RelatedGeneralSOPClassUID";
            case 0x0008001b:
                return "OriginalSpecializedSOPClassUID";
            case 0x00080020:
                return "StudyDate";
            case 0x00080021:
                return "SeriesDate";
            case 0x00080022:
                return "AcquisitionDate";
            case 0x00080023:
                return "ContentDate";
            case 0x00080024:
                return "OverlayDate";
            case 0x00080025:
                return "CurveDate";
            case 0x0008002a:
                return "AcquisitionDateTime";
            case 0x00080030:
                return "StudyTime";
            case 0x00080031:
                return "SeriesTime";
            case 0x00080032:
                return "AcquisitionTime";
            case 0x00080033:
                return "ContentTime";
            case 0x00080034:
                return "OverlayTime";
            case 0x00080035:
                return "CurveTime";
            case 0x00080040:
                return "DataSetType";
            case 0x00080041:
                return "DataSetSubtype";
            case 0x00080042:
                return "NuclearMedicineSeriesType";
            case 0x00080050:
                return "AccessionNumber";
            case 0x00080052:
                return "QueryRetrieveLevel";
            case 0x00080054:
                return "RetrieveAETitle";
            case 0x00080056:
                return "InstanceAvailability";
            case 0x00080058:
                return "FailedSOPInstanceUIDList";
            case 0x00080060:
                return "Modality";
            case 0x00080061:
                return "ModalitiesInStudy";
            case 0x00080062:
                return "SOPClassesInStudy";
            case 0x00080064:
                return "ConversionType";
            case 0x00080068:
                return "PresentationIntentType";
            case 0x00080070:
                return "Manufacturer";
            case 0x00080080:
                return "InstitutionName";
            case 0x00080081:
                return "InstitutionAddress";
            case 0x00080082:
                return "InstitutionCodeSequence";
            case 0x00080090:
                return "ReferringPhysicianName";
            case 0x00080092:
                return "ReferringPhysicianAddress";
            case 0x00080094:
                return "ReferringPhysicianTelephoneNumber";
            case 0x00080096:
                return "ReferringPhysicianIDSequence";
            // Element 0x0100 starts a run that resumes at 0x0102. 0x00080101 between them has no
            // label.
            case 0x00080100:
                return "CodeValue";
            case 0x00080102:
                return "CodingSchemeDesignator";
            case 0x00080103:
                return "CodingSchemeVersion";
            case 0x00080104:
                return "CodeMeaning";
            case 0x00080105:
                return "MappingResource";
            case 0x00080106:
                return "ContextGroupVersion";
            case 0x00080107:
                return "ContextGroupLocalVersion";
            case 0x0008010b:
                return "ContextGroupExtensionFlag";
            case 0x0008010c:
                return "CodingSchemeUID";
            case 0x0008010d:
                return "ContextGroupExtensionCreatorUID";
            case 0x0008010f:
                return "ContextIdentifier";
            case 0x00080110:
                return "CodingSchemeIDSequence";
            case 0x00080112:
                return "CodingSchemeRegistry";
            case 0x00080114:
                return "CodingSchemeExternalID";
            case 0x00080115:
                return "CodingSchemeName";
            // getHex10 returns ResponsibleOrganization as well, for 0x00102299, so this name alone
            // does not show which group the code came from.
            case 0x00080116:
                return "ResponsibleOrganization";
            case 0x00080117:
                return "ContextUID";
            case 0x00080201:
                return "TimezoneOffsetFromUTC";
            case 0x00081000:
                return "NetworkID";
            case 0x00081010:
                return "StationName";
            case 0x00081030:
                return "StudyDescription";
            case 0x00081032:
                return "ProcedureCodeSequence";
            case 0x0008103e:
                return "SeriesDescription";
            case 0x00081040:
                return "InstitutionalDepartmentName";
            case 0x00081048:
                return "PhysiciansOfRecord";
            case 0x00081049:
                return "PhysiciansOfRecordIDSequence";
            case 0x00081050:
                return "PerformingPhysicianName";
            case 0x00081052:
                return "PerformingPhysicianIDSequence";
            case 0x00081060:
                return "NameOfPhysicianReadingStudy";
            case 0x00081062:
                return "PhysicianReadingStudyIDSequence";
            case 0x00081070:
                return "OperatorsName";
            case 0x00081072:
                return "OperatorIDSequence";
            case 0x00081080:
                return "AdmittingDiagnosesDescription";
            case 0x00081084:
                return "AdmittingDiagnosesCodeSequence";
            case 0x00081090:
                return "ManufacturersModelName";
            case 0x00081100:
                return "ReferencedResultsSequence";
            case 0x00081110:
                return "ReferencedStudySequence";
            // getHex40 returns the same name for 0x00400330. Callers that need the code must keep
            // it, not the name.
            case 0x00081111:
                return "ReferencedProcedureStepSequence";
            case 0x00081115:
                return "ReferencedSeriesSequence";
            case 0x00081120:
                return "ReferencedPatientSequence";
            case 0x00081125:
                return "ReferencedVisitSequence";
            case 0x00081130:
                return "ReferencedOverlaySequence";
            case 0x0008113a:
                return "ReferencedWaveformSequence";
            case 0x00081140:
                return "ReferencedImageSequence";
            case 0x00081145:
                return "ReferencedCurveSequence";
            case 0x0008114a:
                return "ReferencedInstanceSequence";
            case 0x00081150:
                return "ReferencedSOPClassUID";
            case 0x00081155:
                return "ReferencedSOPInstanceUID";
            case 0x0008115a:
                return "SOPClassesSupported";
            case 0x00081160:
                return "ReferencedFrameNumber";
            case 0x00081161:
                return "SimpleFrameList";
            case 0x00081162:
                return "CalculatedFrameList";
            case 0x00081163:
                return "TimeRange";
            case 0x00081164:
                return "FrameExtractionSequence";
            case 0x00081195:
                return "TransactionUID";
            case 0x00081197:
                return "FailureReason";
            case 0x00081198:
                return "FailedSOPSequence";
            case 0x00081199:
                return "ReferencedSOPSequence";
            case 0x00081200:
                return "OtherReferencedStudiesSequence";
            case 0x00081250:
                return "RelatedSeriesSequence";
            // getHex28 returns LossyImageCompression for 0x00282110. The two codes share element
            // 0x2110 but differ in group, 8 against 0x28.
            case 0x00082110:
                return "LossyImageCompression";
            case 0x00082111:
                return "DerivationDescription";
            case 0x00082112:
                return "SourceImageSequence";
            case 0x00082120:
                return "StageName";
            case 0x00082122:
                return "StageNumber";
            case 0x00082124:
                return "NumberOfStages";

            // 0x00082125 and 0x00082126, between NumberOfStages and ViewName, have no label and
            // return the fallback.
            case 0x00082127:
                return "ViewName";
            case 0x00082128:
                return "ViewNumber";
            case 0x00082129:
                return "NumberOfEventTimers";
            case 0x0008212a:
                return "NumberOfViewsInStage";

            case 0x00082130:
                return "EventElapsedTimes";
            case 0x00082132:
                return "EventTimerNames";

            case 0x00082133:
                return "EventTimerSequence";
            case 0x00082134:
                return "EventTimeOffset";
            case 0x00082135:
                return "EventCodeSequence";
            case 0x00082142:
                return "StartTrim";
            case 0x00082143:
                return "StopTrim";
            case 0x00082144:
                return "RecommendedDisplayFrameRate";
            case 0x00082200:
                return "TransducerPosition";
            case 0x00082204:
                return "TransducerOrientation";
            case 0x00082208:
                return "AnatomicStructure";
            case 0x00082218:
                return "AnatomicRegionSequence";
            case 0x00082220:
                return "AnatomicRegionModifierSequence";
            case 0x00082228:
                return "PrimaryAnatomicStructureSequence";
            case 0x00082229:
                return "AnatomicStructureOrRegionSequence";
            case 0x00082230:
                return "AnatomicStructureModifierSequence";
            case 0x00082240:
                return "TransducerPositionSequence";
            case 0x00082242:
                return "TransducerPositionModifierSequence";
            case 0x00082244:
                return "TransducerOrientationSequence";
            case 0x00082246:
                return "TransducerOrientationModifierSeq";
            case 0x00082253:
                return "AnatomicEntrancePortalCodeSeqTrial";
            case 0x00082255:
                return "AnatomicApproachDirCodeSeqTrial";
            case 0x00082256:
                return "AnatomicPerspectiveDescrTrial";
            case 0x00082257:
                return "AnatomicPerspectiveCodeSeqTrial";
            case 0x00083001:
                return "AlternateRepresentationSequence";
            case 0x00083010:
                return "IrradiationEventUID";

            // Element 0x4000 stands alone. The next listed code jumps to 0x00089007, so elements
            // 0x4001 to 0x9006 are unnamed.
            case 0x00084000:
                return "IdentifyingComments";
            // From here to the end of the table the element's high byte runs from 0x90 to 0x94.
            case 0x00089007:
                return "FrameType";
            case 0x00089092:
                return "ReferencedImageEvidenceSequence";
            case 0x00089121:
                return "ReferencedRawDataSequence";
            case 0x00089123:
                return "CreatorVersionUID";
            case 0x00089124:
                return "DerivationImageSequence";
            case 0x00089154:
                return "SourceImageEvidenceSequence";
            case 0x00089205:
                return "PixelPresentation";
            case 0x00089206:
                return "VolumetricProperties";
            case 0x00089207:
                return "VolumeBasedCalculationTechnique";
            case 0x00089208:
                return "ComplexImageComponent";
            case 0x00089209:
                return "AcquisitionContrast";
            case 0x00089215:
                return "DerivationCodeSequence";
            case 0x00089237:
                return "GrayscalePresentationStateSequence";
            case 0x00089410:
                return "ReferencedOtherPlaneSequence";
            case 0x00089458:
                return "FrameDisplaySequence";
            case 0x00089459:
                return "RecommendedDisplayFrameRateInFloat";
            case 0x00089460:
                return "SkipFrameRangeFlag";

            // Reached for every group 8 code without a label, for example 0x00080002 or
            // 0x00089000.
            default:
                return "Unknown Group 8 Tag";
        }
    }

    /**
     * Entered for group 9 (codes 0x0009xxxx). It names ten codes, all with elements in 0x10xx, and
     * every other element of the group gets the fallback.
     */
    private static String getHex9(final int tagCode) {
        switch (tagCode) {
            // 0x00091001 = 9 × 65536 + 0x1001 = 593921 decimal.
            case 0x00091001:
                return "FullFidelity";
            case 0x00091002:
                return "SuiteID";
            case 0x00091004:
                return "ProductID";
            case 0x00091027:
                return "ImageActualDate";
            case 0x00091030:
                return "ServiceID";
            case 0x00091031:
                return "MobileLocationNumber";
            case 0x000910e3:
                return "EquipmentUID";
            // The same name GenesisVersionNow also comes from getHex21, for 0x00211005 and
            // 0x00211018.
            case 0x000910e6:
                return "GenesisVersionNow";
            case 0x000910e7:
                return "ExamRecordChecksum";
            case 0x000910e9:
                return "ActualSeriesDataTimeStamp";

            // Examples of codes reaching this: 0x00091003, or 0x00090010 with an element below
            // 0x1001.
            default:
                return "Unknown Group 9 Tag";
        }
    }

    /**
     * Entered for group 0x10, decimal 16. For example 0x00100010 = 16 × 65536 + 16 = 1048592.
     * Group ten in decimal (0x000a) has no case in getTagAsString and never arrives here.
     */
    private static String getHex10(final int tagCode) {
        switch (tagCode) {
            // 0x00100000 is element 0 of the group, the lowest code in this table.
            case 0x00100000:
                return "PatientGroupLength";
            case 0x00100010:
                return "PatientName";
            case 0x00100020:
                return "PatientID";
            case 0x00100021:
                return "IssuerOfPatientID";
            case 0x00100022:
                return "TypeOfPatientID";
            case 0x00100030:
                return "PatientBirthDate";
            case 0x00100032:
                return "PatientBirthTime";
            case 0x00100040:
                return "PatientSex";
            case 0x00100050:
                return "PatientInsurancePlanCodeSequence";
            case 0x00100101:
                return "PatientPrimaryLanguageCodeSeq";
            case 0x00100102:
                return "PatientPrimaryLanguageCodeModSeq";
            case 0x00101000:
                return "OtherPatientIDs";
            case 0x00101001:
                return "OtherPatientNames";
            case 0x00101002:
                return "OtherPatientIDsSequence";
            case 0x00101005:
                return "PatientBirthName";
            case 0x00101010:
                return "PatientAge";

            case 0x00101020:
                return "PatientSize";
            case 0x00101030:
                return "PatientWeight";
            case 0x00101040:
                return "PatientAddress";
            case 0x00101050:
                return "InsurancePlanIdentification";
            case 0x00101060:
                return "PatientMotherBirthName";
            case 0x00101080:
                return "MilitaryRank";
            case 0x00101081:
                return "BranchOfService";
            case 0x00101090:
                return "MedicalRecordLocator";

            case 0x00102000:
                return "MedicalAlerts";
            case 0x00102110:
                return "Allergies";
            case 0x00102150:
                return "CountryOfResidence";
            case 0x00102152:
                return "RegionOfResidence";
            case 0x00102154:
                return "PatientTelephoneNumbers";
            case 0x00102160:
                return "EthnicGroup";
            case 0x00102180:
                return "Occupation";
            case 0x001021a0:
                return "SmokingStatus";
            case 0x001021b0:
                return "AdditionalPatientHistory";
            case 0x001021c0:
                return "PregnancyStatus";
            case 0x001021d0:
                return "LastMenstrualDate";

            case 0x001021f0:
                return "PatientReligiousPreference";
            case 0x00102201:
                return "PatientSpeciesDescription";
            case 0x00102202:
                return "PatientSpeciesCodeSequence";
            case 0x00102203:
                return "PatientSexNeutered";
            case 0x00102210:
                return "AnatomicalOrientationType";
            case 0x00102292:
                return "PatientBreedDescription";
            case 0x00102293:
                return "PatientBreedCodeSequence";
            case 0x00102294:
                return "BreedRegistrationSequence";
            case 0x00102295:
                return "BreedRegistrationNumber";
            case 0x00102296:
                return "BreedRegistryCodeSequence";
            case 0x00102297:
                return "ResponsiblePerson";
            case 0x00102298:
                return "ResponsiblePersonRole";
            // getHex8 returns the same text for 0x00080116.
            case 0x00102299:
                return "ResponsibleOrganization";
            case 0x00104000:
                return "PatientComments";
            // 0x00109431 is the highest code named here. Any higher group 0x10 code returns the
            // fallback.
            case 0x00109431:
                return "ExaminedBodyThickness";
            // Also reached for gaps inside the table, for example 0x00100031, between birth time
            // and sex.
            default:
                return "Unknow Group 10 Tag";
        }
    }

    /**
     * Only one code, 0x00111010, is named. An if/else gives the same result as a switch with one
     * label. Every other group 0x11 code, for example 0x00110000, gets the fallback text.
     */
    private static String getHex11(final int tagCode) {
        // 0x00111010 = 17 × 65536 + 0x1010 = 1118224 decimal.
        if (tagCode == 0x00111010) {
            return "PatientStatus";
        } else {
            return "Unknown Group 11 Tag";
        }
    }

    /**
     * Entered for group 0x12 (18). It names 17 codes, from 0x00120010 to 0x00120085.
     */
    private static String getHex12(final int tagCode) {
        switch (tagCode) {
            case 0x00120010:
                return "ClinicalTrialSponsorName";
            case 0x00120020:
                return "ClinicalTrialProtocolID";
            case 0x00120021:
                return "ClinicalTrialProtocolName";
            case 0x00120030:
                return "ClinicalTrialSiteID";
            case 0x00120031:
                return "ClinicalTrialSiteName";
            case 0x00120040:
                return "ClinicalTrialSubjectID";
            case 0x00120042:
                return "ClinicalTrialSubjectReadingID";
            case 0x00120050:
                return "ClinicalTrialTimePointID";
            case 0x00120051:
                return "ClinicalTrialTimePointDescription";
            case 0x00120060:
                return "ClinicalTrialCoordinatingCenter";
            case 0x00120062:
                return "PatientIdentityRemoved";
            case 0x00120063:
                return "DeidentificationMethod";
            case 0x00120064:
                return "DeidentificationMethodCodeSequence";
            // 0x00120070 has no label, while 0x00120071 and 0x00120072 do, so 0x00120070 returns
            // the fallback.
            case 0x00120071:
                return "ClinicalTrialSeriesID";
            case 0x00120072:
                return "ClinicalTrialSeriesDescription";
            case 0x00120084:
                return "DistributionType";
            case 0x00120085:
                return "ConsentForDistributionFlag";
            // Reached, for example, by 0x00120000 or by 0x00120086, just past the last label.
            default:
                return "Unknow Group 12 Tag";
        }
    }

    /**
     * Entered for group 0x18 (24) and holds more labels than any other helper here. Elements run
     * from 0x0000 to 0xA003 in the switch. Codes in the gaps, such as 0x00180011, return the
     * fallback.
     */
    private static String getHex18(final int tagCode) {
        switch (tagCode) {
            // 0x00180000 = 24 × 65536 = 1572864 decimal.
            case 0x00180000:
                return "AcquisitionGroupLength";
            case 0x00180010:
                return "ContrastBolusAgent";
            case 0x00180012:
                return "ContrastBolusAgentSequence";
            case 0x00180014:
                return "ContrastBolusAdministrationRoute";
            case 0x00180015:
                return "BodyPartExamined";

            case 0x00180020:
                return "ScanningSequence";
            case 0x00180021:
                return "SequenceVariant";
            case 0x00180022:
                return "ScanOptions";
            case 0x00180023:
                return "MRAcquisitionType";
            case 0x00180024:
                return "SequenceName";
            case 0x00180025:
                return "AngioFlag";
            case 0x00180026:
                return "InterventionDrugInformationSeq";
            case 0x00180027:
                return "InterventionDrugStopTime";
            case 0x00180028:
                return "InterventionDrugDose";
            case 0x00180029:
                return "InterventionDrugSequence";
            case 0x0018002a:
                return "AdditionalDrugSequence";
            case 0x00180030:
                return "Radionuclide";
            case 0x00180031:
                return "Radiopharmaceutical";
            case 0x00180032:
                return "EnergyWindowCenterline";
            case 0x00180033:
                return "EnergyWindowTotalWidth";

            case 0x00180034:
                return "InterventionDrugName";
            case 0x00180035:
                return "InterventionDrugStartTime";
            case 0x00180036:
                return "InterventionSequence";
            case 0x00180037:
                return "TherapyType";
            case 0x00180038:
                return "InterventionStatus";
            case 0x00180039:
                return "TherapyDescription";
            case 0x0018003a:
                return "InterventionDescription";
            case 0x00180040:
                return "CineRate";
            case 0x00180042:
                return "InitialCineRunState";
            case 0x00180050:
                return "SliceThickness";
            case 0x00180060:
                return "KVP";
            case 0x00180070:
                return "CountsAccumulated";
            case 0x00180071:
                return "AcquisitionTerminationCondition";
            case 0x00180072:
                return "EffectiveDuration";
            case 0x00180073:
                return "AcquisitionStartCondition";
            case 0x00180074:
                return "AcquisitionStartConditionData";
            case 0x00180075:
                return "AcquisitionEndConditionData";
            case 0x00180080:
                return "RepetitionTime";
            case 0x00180081:
                return "EchoTime";
            case 0x00180082:
                return "InversionTime";
            case 0x00180083:
                return "NumberOfAverages";
            case 0x00180084:
                return "ImagingFrequency";
            case 0x00180085:
                return "ImagedNucleus";
            case 0x00180086:
                return "EchoNumber";
            case 0x00180087:
                return "MagneticFieldStrength";
            case 0x00180088:
                return "SpacingBetweenSlices";
            case 0x00180089:
                return "NumberOfPhaseEncodingSteps";
            case 0x00180090:
                return "DataCollectionDiameter";
            case 0x00180091:
                return "EchoTrainLength";
            case 0x00180093:
                return "PercentSampling";
            case 0x00180094:
                return "PercentPhaseFieldOfView";
            case 0x00180095:
                return "PixelBandwidth";

            case 0x00181000:
                return "DeviceSerialNumber";
            case 0x00181002:
                return "DeviceUID";
            case 0x00181003:
                return "DeviceID";
            case 0x00181004:
                return "PlateID";
            case 0x00181005:
                return "GeneratorID";
            case 0x00181006:
                return "GridID";
            case 0x00181007:
                return "CassetteID";
            case 0x00181008:
                return "GantryID";
            case 0x00181010:
                return "SecondaryCaptureDeviceID";
            case 0x00181011:
                return "HardcopyCreationDeviceID";
            case 0x00181012:
                return "DateOfSecondaryCapture";
            case 0x00181014:
                return "TimeOfSecondaryCapture";
            case 0x00181016:
                return "SecondaryCaptureDeviceManufacturer";
            case 0x00181017:
                return "HardcopyDeviceManufacturer";
            case 0x00181018:
                return "SecondaryCaptureDeviceModelName";
            case 0x00181019:
                return "SecondaryCaptureDeviceSoftwareVers";

            case 0x0018101a:
                return "HardcopyDeviceSoftwareVersion";

            case 0x0018101b:
                return "HardcopyDeviceModelName";
            case 0x00181020:
                return "SoftwareVersion";
            case 0x00181022:
                return "VideoImageFormatAcquired";
            case 0x00181023:
                return "DigitalImageFormatAcquired";
            case 0x00181030:
                return "ProtocolName";
            case 0x00181040:
                return "ContrastBolusRoute";
            case 0x00181041:
                return "ContrastBolusVolume";
            case 0x00181042:
                return "ContrastBolusStartTime";
            case 0x00181043:
                return "ContrastBolusStopTime";
            case 0x00181044:
                return "ContrastBolusTotalDose";
            case 0x00181045:
                return "SyringeCounts";
            case 0x00181046:
                return "ContrastFlowRate";
            case 0x00181047:
                return "ContrastFlowDuration";
            case 0x00181048:
                return "ContrastBolusIngredient";
            case 0x00181049:
                return "ContrastBolusConcentration";
            case 0x00181050:
                return "SpatialResolution";
            case 0x00181060:
                return "TriggerTime";
            case 0x00181061:
                return "TriggerSourceOrType";
            case 0x00181062:
                return "NominalInterval";
            case 0x00181063:
                return "FrameTime";
            case 0x00181064:
                return "CardiacFramingType";
            case 0x00181065:
                return "FrameTimeVector";
            case 0x00181066:
                return "FrameDelay";
            case 0x00181067:
                return "ImageTriggerDelay";
            case 0x00181068:
                return "MultiplexGroupTimeOffset";
            case 0x00181069:
                return "TriggerTimeOffset";
            case 0x0018106a:
                return "SynchronizationTrigger";
            case 0x0018106c:
                return "SynchronizationChannel";
            case 0x0018106e:
                return "TriggerSamplePosition";
            case 0x00181070:
                return "RadiopharmaceuticalRoute";
            case 0x00181071:
                return "RadiopharmaceuticalVolume";
            case 0x00181072:
                return "RadiopharmaceuticalStartTime";
            case 0x00181073:
                return "RadiopharmaceuticalStopTime";
            case 0x00181074:
                return "RadionuclideTotalDose";
            case 0x00181075:
                return "RadionuclideHalfLife";
            case 0x00181076:
                return "RadionuclidePositronFraction";
            case 0x00181077:
                return "RadiopharmaceuticalSpecActivity";
            case 0x00181078:
                return "RadiopharmaceuticalStartDateTime";
            case 0x00181079:
                return "RadiopharmaceuticalStopDateTime";
            case 0x00181080:
                return "BeatRejectionFlag";
            case 0x00181081:
                return "LowRRValue";
            case 0x00181082:
                return "HighRRValue";
            case 0x00181083:
                return "IntervalsAcquired";
            case 0x00181084:
                return "IntervalsRejected";
            case 0x00181085:
                return "PVCRejection";
            case 0x00181086:
                return "SkipBeats";
            case 0x00181088:
                return "HeartRate";
            case 0x00181090:
                return "CardiacNumberOfImages";
            case 0x00181094:
                return "TriggerWindow";
            case 0x00181100:
                return "ReconstructionDiameter";
            case 0x00181110:
                return "DistanceSourceToDetector";
            case 0x00181111:
                return "DistanceSourceToPatient";

            case 0x00181114:
                return "EstimatedRadiographicMagnification";
            case 0x00181120:
                return "GantryDetectorTilt";
            case 0x00181121:
                return "GantryDetectorSlew";
            case 0x00181130:
                return "TableHeight";
            case 0x00181131:
                return "TableTraverse";
            case 0x00181134:
                return "TableMotion";
            case 0x00181135:
                return "TableVerticalIncrement";
            case 0x00181136:
                return "TableLateralIncrement";
            case 0x00181137:
                return "TableLongitudinalIncrement";
            case 0x00181138:
                return "TableAngle";
            case 0x0018113a:
                return "TableType";
            case 0x00181140:
                return "RotationDirection";
            case 0x00181141:
                return "AngularPosition";
            case 0x00181142:
                return "RadialPosition";
            case 0x00181143:
                return "ScanArc";
            case 0x00181144:
                return "AngularStep";
            case 0x00181145:
                return "CenterOfRotationOffset";
            case 0x00181146:
                return "RotationOffset";
            case 0x00181147:
                return "FieldOfViewShape";
            case 0x00181149:
                return "FieldOfViewDimensions";
            case 0x00181150:
                return "ExposureTime";
            case 0x00181151:
                return "XRayTubeCurrent";
            case 0x00181152:
                return "Exposure";
            case 0x00181153:
                return "ExposureInMicroAmpSec";
            case 0x00181154:
                return "AveragePulseWidth";
            case 0x00181155:
                return "RadiationSetting";
            case 0x00181156:
                return "RectificationType";
            case 0x0018115a:
                return "RadiationMode";
            case 0x0018115e:
                return "ImageAreaDoseProduct";
            case 0x00181160:
                return "FilterType";
            case 0x00181161:
                return "TypeOfFilters";
            case 0x00181162:
                return "IntensifierSize";
            case 0x00181164:
                return "ImagerPixelSpacing";
            case 0x00181166:
                return "Grid";
            case 0x00181170:
                return "GeneratorPower";
            case 0x00181180:
                return "CollimatorGridName";
            case 0x00181181:
                return "CollimatorType";
            case 0x00181182:
                return "FocalDistance";
            case 0x00181183:
                return "XFocusCenter";
            case 0x00181184:
                return "YFocusCenter";
            case 0x00181190:
                return "FocalSpots";
            case 0x00181191:
                return "AnodeTargetMaterial";
            case 0x001811a0:
                return "BodyPartThickness";
            case 0x001811a2:
                return "CompressionForce";
            case 0x00181200:
                return "DateOfLastCalibration";
            case 0x00181201:
                return "TimeOfLastCalibration";
            case 0x00181210:
                return "ConvolutionKernel";
            case 0x00181240:
                return "UpperLowerPixelValues";
            case 0x00181242:
                return "ActualFrameDuration";
            case 0x00181243:
                return "CountRate";
            case 0x00181244:
                return "PreferredPlaybackSequencing";
            case 0x00181250:
                return "ReceiveCoilName";
            case 0x00181251:
                return "TransmitCoilName";
            case 0x00181260:
                return "PlateType";
            case 0x00181261:
                return "PhosphorType";
            case 0x00181300:
                return "ScanVelocity";
            case 0x00181301:
                return "WholeBodyTechnique";
            case 0x00181302:
                return "ScanLength";
            case 0x00181310:
                return "AcquisitionMatrix";
            case 0x00181312:
                return "InPlanePhaseEncodingDirection";
            case 0x00181314:
                return "FlipAngle";
            case 0x00181315:
                return "VariableFlipAngleFlag";
            case 0x00181316:
                return "SAR";
            // This name contains a hyphen, as some others in this class do (for example 0x00189412
            // and 0x00431012). Callers that turn names into identifiers or keys must allow
            // characters that are not legal in Java identifiers.
            case 0x00181318:
                return "DB-Dt";
            case 0x00181400:
                return "AcquisitionDeviceProcessingDescr";
            case 0x00181401:
                return "AcquisitionDeviceProcessingCode";
            case 0x00181402:
                return "CassetteOrientation";
            case 0x00181403:
                return "CassetteSize";
            case 0x00181404:
                return "ExposuresOnPlate";
            case 0x00181405:
                return "RelativeXRayExposure";
            case 0x00181450:
                return "ColumnAngulation";
            case 0x00181460:
                return "TomoLayerHeight";
            case 0x00181470:
                return "TomoAngle";
            case 0x00181480:
                return "TomoTime";
            case 0x00181490:
                return "TomoType";
            case 0x00181491:
                return "TomoClass";
            case 0x00181495:
                return "NumberOfTomosynthesisSourceImages";
            case 0x00181500:
                return "PositionerMotion";
            case 0x00181508:
                return "PositionerType";
            case 0x00181510:
                return "PositionerPrimaryAngle";
            case 0x00181511:
                return "PositionerSecondaryAngle";
            case 0x00181520:
                return "PositionerPrimaryAngleIncrement";
            case 0x00181521:
                return "PositionerSecondaryAngleIncrement";
            case 0x00181530:
                return "DetectorPrimaryAngle";
            case 0x00181531:
                return "DetectorSecondaryAngle";

            case 0x00181600:
                return "ShutterShape";
            case 0x00181602:
                return "ShutterLeftVerticalEdge";
            case 0x00181604:
                return "ShutterRightVerticalEdge";
            case 0x00181606:
                return "ShutterUpperHorizontalEdge";
            case 0x00181608:
                return "ShutterLowerHorizontalEdge";
            case 0x00181610:
                return "CenterOfCircularShutter";
            case 0x00181612:
                return "RadiusOfCircularShutter";
            case 0x00181620:
                return "VerticesOfPolygonalShutter";
            case 0x00181622:
                return "ShutterPresentationValue";
            case 0x00181623:
                return "ShutterOverlayGroup";
            case 0x00181624:
                return "ShutterPresentationColorCIELabVal";
            case 0x00181700:
                return "CollimatorShape";
            case 0x00181702:
                return "CollimatorLeftVerticalEdge";
            case 0x00181704:
                return "CollimatorRightVerticalEdge";
            case 0x00181706:
                return "CollimatorUpperHorizontalEdge";
            case 0x00181708:
                return "CollimatorLowerHorizontalEdge";
            case 0x00181710:
                return "CenterOfCircularCollimator";
            case 0x00181712:
                return "RadiusOfCircularCollimator";
            case 0x00181720:
                return "VerticesOfPolygonalCollimator";
            case 0x00181800:
                return "AcquisitionTimeSynchronized";
            case 0x00181801:
                return "TimeSource";
            case 0x00181802:
                return "TimeDistributionProtocol";
            case 0x00181803:
                return "NTPSourceAddress";
            case 0x00182001:
                return "PageNumberVector";
            case 0x00182002:
                return "FrameLabelVector";
            case 0x00182003:
                return "FramePrimaryAngleVector";
            case 0x00182004:
                return "FrameSecondaryAngleVector";
            case 0x00182005:
                return "SliceLocationVector";
            case 0x00182006:
                return "DisplayWindowLabelVector";
            case 0x00182010:
                return "NominalScannedPixelSpacing";
            case 0x00182020:
                return "DigitizingDeviceTransportDirection";
            case 0x00182030:
                return "RotationOfScannedFilm";
            case 0x00183100:
                return "IVUSAcquisition";
            case 0x00183101:
                return "IVUSPullbackRate";
            case 0x00183102:
                return "IVUSGatedRate";
            case 0x00183103:
                return "IVUSPullbackStartFrameNumber";
            case 0x00183104:
                return "IVUSPullbackStopFrameNumber";
            case 0x00183105:
                return "LesionNumber";
            case 0x00184000:
                return "AcquisitionComments";
            case 0x00185000:
                return "OutputPower";
            case 0x00185010:
                return "TransducerData";
            case 0x00185012:
                return "FocusDepth";
            case 0x00185020:
                return "ProcessingFunction";
            case 0x00185021:
                return "PostprocessingFunction";
            case 0x00185022:
                return "MechanicalIndex";
            case 0x00185024:
                return "BoneThermalIndex";
            case 0x00185026:
                return "CranialThermalIndex";
            case 0x00185027:
                return "SoftTissueThermalIndex";
            case 0x00185028:
                return "SoftTissueFocusThermalIndex";
            case 0x00185029:
                return "SoftTissueSurfaceThermalIndex";
            case 0x00185030:
                return "DynamicRange";
            case 0x00185040:
                return "TotalGain";
            case 0x00185050:
                return "DepthOfScanField";
            case 0x00185100:
                return "PatientPosition";
            case 0x00185101:
                return "ViewPosition";
            case 0x00185104:
                return "ProjectionEponymousNameCodeSeq";
            case 0x00185210:
                return "ImageTransformationMatrix";
            case 0x00185212:
                return "ImageTranslationVector";
            case 0x00186000:
                return "Sensitivity";
            case 0x00186011:
                return "SequenceOfUltrasoundRegions";
            case 0x00186012:
                return "RegionSpatialFormat";
            case 0x00186014:
                return "RegionDataType";
            case 0x00186016:
                return "RegionFlags";
            case 0x00186018:
                return "RegionLocationMinX0";
            case 0x0018601a:
                return "RegionLocationMinY0";
            case 0x0018601c:
                return "RegionLocationMaxX1";
            case 0x0018601e:
                return "RegionLocationMaxY1";
            case 0x00186020:
                return "ReferencePixelX0";
            case 0x00186022:
                return "ReferencePixelY0";
            case 0x00186024:
                return "PhysicalUnitsXDirection";
            case 0x00186026:
                return "PhysicalUnitsYDirection";
            case 0x00186028:
                return "ReferencePixelPhysicalValueX";
            case 0x0018602a:
                return "ReferencePixelPhysicalValueY";
            case 0x0018602c:
                return "PhysicalDeltaX";
            case 0x0018602e:
                return "PhysicalDeltaY";
            case 0x00186030:
                return "TransducerFrequency";
            case 0x00186031:
                return "TransducerType";
            case 0x00186032:
                return "PulseRepetitionFrequency";
            case 0x00186034:
                return "DopplerCorrectionAngle";
            case 0x00186036:
                return "SteeringAngle";
            case 0x00186038:
                return "DopplerSampleVolumeXPosRetired";
            case 0x00186039:
                return "DopplerSampleVolumeXPosition";
            case 0x0018603a:
                return "DopplerSampleVolumeYPosRetired";
            // The upper-case B makes no difference to the value. Java hex literals ignore case, so
            // this equals 0x0018603b and falls between 0x0018603a and 0x0018603c.
            case 0x0018603B:
                return "DopplerSampleVolumeYPosition";
            case 0x0018603c:
                return "TMLinePositionX0Retired";
            case 0x0018603d:
                return "TMLinePositionX0";
            case 0x0018603e:
                return "TMLinePositionY0Retired";
            case 0x0018603f:
                return "TMLinePositionY0";
            case 0x00186040:
                return "TMLinePositionX1Retired";
            case 0x00186041:
                return "TMLinePositionX1";
            case 0x00186042:
                return "TMLinePositionY1Retired";
            case 0x00186043:
                return "TMLinePositionY1";
            case 0x00186044:
                return "PixelComponentOrganization";
            case 0x00186046:
                return "PixelComponentMask";
            case 0x00186048:
                return "PixelComponentRangeStart";
            case 0x0018604a:
                return "PixelComponentRangeStop";
            case 0x0018604c:
                return "PixelComponentPhysicalUnits";
            case 0x0018604e:
                return "PixelComponentDataType";
            case 0x00186050:
                return "NumberOfTableBreakPoints";
            case 0x00186052:
                return "TableOfXBreakPoints";
            case 0x00186054:
                return "TableOfYBreakPoints";
            case 0x00186056:
                return "NumberOfTableEntries";
            case 0x00186058:
                return "TableOfPixelValues";
            case 0x0018605a:
                return "TableOfParameterValues";
            case 0x00186060:
                return "RWaveTimeVector";
            case 0x00187000:
                return "DetectorConditionsNominalFlag";
            case 0x00187001:
                return "DetectorTemperature";
            case 0x00187004:
                return "DetectorType";
            case 0x00187005:
                return "DetectorConfiguration";
            case 0x00187006:
                return "DetectorDescription";
            case 0x00187008:
                return "DetectorMode";
            case 0x0018700a:
                return "DetectorID";
            case 0x0018700c:
                return "DateOfLastDetectorCalibration";
            case 0x0018700e:
                return "TimeOfLastDetectorCalibration";
            case 0x00187010:
                return "DetectorExposuresSinceCalibration";
            case 0x00187011:
                return "DetectorExposuresSinceManufactured";
            case 0x00187012:
                return "DetectorTimeSinceLastExposure";
            case 0x00187014:
                return "DetectorActiveTime";
            case 0x00187016:
                return "DetectorActiveOffsetFromExposure";
            case 0x0018701a:
                return "DetectorBinning";
            case 0x00187020:
                return "DetectorElementPhysicalSize";
            case 0x00187022:
                return "DetectorElementSpacing";
            case 0x00187024:
                return "DetectorActiveShape";
            case 0x00187026:
                return "DetectorActiveDimensions";
            case 0x00187028:
                return "DetectorActiveOrigin";
            case 0x0018702a:
                return "DetectorManufacturerName";
            case 0x0018702b:
                return "DetectorManufacturersModelName";
            case 0x00187030:
                return "FieldOfViewOrigin";
            case 0x00187032:
                return "FieldOfViewRotation";
            case 0x00187034:
                return "FieldOfViewHorizontalFlip";
            case 0x00187040:
                return "GridAbsorbingMaterial";
            case 0x00187041:
                return "GridSpacingMaterial";
            case 0x00187042:
                return "GridThickness";
            case 0x00187044:
                return "GridPitch";
            case 0x00187046:
                return "GridAspectRatio";
            case 0x00187048:
                return "GridPeriod";
            case 0x0018704c:
                return "GridFocalDistance";
            case 0x00187050:
                return "FilterMaterial";
            case 0x00187052:
                return "FilterThicknessMinimum";
            case 0x00187054:
                return "FilterThicknessMaximum";
            case 0x00187060:
                return "ExposureControlMode";
            case 0x00187062:
                return "ExposureControlModeDescription";
            case 0x00187064:
                return "ExposureStatus";
            case 0x00187065:
                return "PhototimerSetting";
            // 0x00188150 and 0x00188151 are the only labels with element high byte 0x81. Codes
            // from 0x00187066 up to 0x00188149 get the fallback.
            case 0x00188150:
                return "ExposureTimeInMicroSec";
            case 0x00188151:
                return "XRayTubeCurrentInMicroAmps";
            case 0x00189004:
                return "ContentQualification";
            case 0x00189005:
                return "PulseSequenceName";
            case 0x00189006:
                return "MRImagingModifierSequence";
            case 0x00189008:
                return "EchoPulseSequence";
            case 0x00189009:
                return "InversionRecovery";
            case 0x00189010:
                return "FlowCompensation";
            case 0x00189011:
                return "MultipleSpinEcho";
            case 0x00189012:
                return "MultiPlanarExcitation";
            case 0x00189014:
                return "PhaseContrast";
            case 0x00189015:
                return "TimeOfFlightContrast";
            case 0x00189016:
                return "Spoiling";
            case 0x00189017:
                return "SteadyStatePulseSequence";
            case 0x00189018:
                return "EchoPlanarPulseSequence";
            case 0x00189019:
                return "TagAngleFirstAxis";
            case 0x00189020:
                return "MagnetizationTransfer";
            case 0x00189021:
                return "T2Preparation";
            case 0x00189022:
                return "BloodSignalNulling";
            case 0x00189024:
                return "SaturationRecovery";
            case 0x00189025:
                return "SpectrallySelectedSuppression";
            case 0x00189026:
                return "SpectrallySelectedExcitation";
            case 0x00189027:
                return "SpatialPresaturation";
            case 0x00189028:
                return "Tagging";
            case 0x00189029:
                return "OversamplingPhase";
            case 0x00189030:
                return "TagSpacingFirstDimension";
            case 0x00189032:
                return "GeometryOfKSpaceTraversal";
            case 0x00189033:
                return "SegmentedKSpaceTraversal";
            case 0x00189034:
                return "RectilinearPhaseEncodeReordering";
            case 0x00189035:
                return "TagThickness";
            case 0x00189036:
                return "PartialFourierDirection";
            case 0x00189037:
                return "CardiacSynchronizationTechnique";
            case 0x00189041:
                return "ReceiveCoilManufacturerName";
            case 0x00189042:
                return "MRReceiveCoilSequence";
            case 0x00189043:
                return "ReceiveCoilType";
            case 0x00189044:
                return "QuadratureReceiveCoil";
            case 0x00189045:
                return "MultiCoilDefinitionSequence";
            case 0x00189046:
                return "MultiCoilConfiguration";
            case 0x00189047:
                return "MultiCoilElementName";
            case 0x00189048:
                return "MultiCoilElementUsed";
            case 0x00189049:
                return "MRTransmitCoilSequence";
            case 0x00189050:
                return "TransmitCoilManufacturerName";
            case 0x00189051:
                return "TransmitCoilType";
            case 0x00189052:
                return "SpectralWidth";
            case 0x00189053:
                return "ChemicalShiftReference";
            case 0x00189054:
                return "VolumeLocalizationTechnique";
            case 0x00189058:
                return "MRAcquisitionFrequencyEncodeSteps";
            case 0x00189059:
                return "Decoupling";
            case 0x00189060:
                return "DecoupledNucleus";
            case 0x00189061:
                return "DecouplingFrequency";
            case 0x00189062:
                return "DecouplingMethod";
            case 0x00189063:
                return "DecouplingChemicalShiftReference";
            case 0x00189064:
                return "KSpaceFiltering";
            case 0x00189065:
                return "TimeDomainFiltering";
            case 0x00189066:
                return "NumberOfZeroFills";
            case 0x00189067:
                return "BaselineCorrection";
            case 0x00189069:
                return "ParallelReductionFactorInPlane";
            case 0x00189070:
                return "CardiacRRIntervalSpecified";
            // getHex19 returns AcquisitionDuration as well, for 0x0019105a.
            case 0x00189073:
                return "AcquisitionDuration";
            case 0x00189074:
                return "FrameAcquisitionDateTime";
            case 0x00189075:
                return "DiffusionDirectionality";
            case 0x00189076:
                return "DiffusionGradientDirectionSequence";
            case 0x00189077:
                return "ParallelAcquisition";
            case 0x00189078:
                return "ParallelAcquisitionTechnique";
            case 0x00189079:
                return "InversionTimes";
            case 0x00189080:
                return "MetaboliteMapDescription";
            case 0x00189081:
                return "PartialFourier";
            case 0x00189082:
                return "EffectiveEchoTime";
            case 0x00189083:
                return "MetaboliteMapCodeSequence";
            case 0x00189084:
                return "ChemicalShiftSequence";
            case 0x00189085:
                return "CardiacSignalSource";
            case 0x00189087:
                return "DiffusionBValue";
            case 0x00189089:
                return "DiffusionGradientOrientation";
            case 0x00189090:
                return "VelocityEncodingDirection";
            case 0x00189091:
                return "VelocityEncodingMinimumValue";
            case 0x00189093:
                return "NumberOfKSpaceTrajectories";
            case 0x00189094:
                return "CoverageOfKSpace";
            case 0x00189095:
                return "SpectroscopyAcquisitionPhaseRows";
            case 0x00189096:
                return "ParallelReductFactorInPlaneRetired";
            case 0x00189098:
                return "TransmitterFrequency";
            case 0x00189100:
                return "ResonantNucleus";
            case 0x00189101:
                return "FrequencyCorrection";

            // This name contains a hyphen, and so does the one for 0x00189125 below.
            case 0x00189103:
                return "MRSpectroscopyFOV-GeometrySequence";
            case 0x00189104:
                return "SlabThickness";
            case 0x00189105:
                return "SlabOrientation";
            case 0x00189106:
                return "MidSlabPosition";
            case 0x00189107:
                return "MRSpatialSaturationSequence";
            case 0x00189112:
                return "MRTimingAndRelatedParametersSeq";
            case 0x00189114:
                return "MREchoSequence";
            case 0x00189115:
                return "MRModifierSequence";
            case 0x00189117:
                return "MRDiffusionSequence";
            case 0x00189118:
                return "CardiacTriggerSequence";
            case 0x00189119:
                return "MRAveragesSequence";
            // Hyphenated like 0x00189103 above. These are returned as plain text and not checked
            // in any way.
            case 0x00189125:
                return "MRFOV-GeometrySequence";
            case 0x00189126:
                return "VolumeLocalizationSequence";
            case 0x00189127:
                return "SpectroscopyAcquisitionDataColumns";
            case 0x00189147:
                return "DiffusionAnisotropyType";
            case 0x00189151:
                return "FrameReferenceDateTime";
            case 0x00189152:
                return "MRMetaboliteMapSequence";
            case 0x00189155:
                return "ParallelReductionFactorOutOfPlane";
            case 0x00189159:
                return "SpectroscopyOutOfPlanePhaseSteps";
            case 0x00189166:
                return "BulkMotionStatus";
            case 0x00189168:
                return "ParallelReductionFactSecondInPlane";
            case 0x00189169:
                return "CardiacBeatRejectionTechnique";
            case 0x00189170:
                return "RespiratoryMotionCompTechnique";
            case 0x00189171:
                return "RespiratorySignalSource";
            case 0x00189172:
                return "BulkMotionCompensationTechnique";
            case 0x00189173:
                return "BulkMotionSignalSource";
            case 0x00189174:
                return "ApplicableSafetyStandardAgency";
            case 0x00189175:
                return "ApplicableSafetyStandardDescr";
            case 0x00189176:
                return "OperatingModeSequence";
            case 0x00189177:
                return "OperatingModeType";
            case 0x00189178:
                return "OperatingMode";
            case 0x00189179:
                return "SpecificAbsorptionRateDefinition";
            case 0x00189180:
                return "GradientOutputType";
            case 0x00189181:
                return "SpecificAbsorptionRateValue";
            case 0x00189182:
                return "GradientOutput";
            case 0x00189183:
                return "FlowCompensationDirection";
            case 0x00189184:
                return "TaggingDelay";
            case 0x00189185:
                return "RespiratoryMotionCompTechDescr";
            case 0x00189186:
                return "RespiratorySignalSourceID";
            case 0x00189195:
                return "ChemicalShiftsMinIntegrateLimitHz";
            case 0x00189196:
                return "ChemicalShiftsMaxIntegrateLimitHz";
            case 0x00189197:
                return "MRVelocityEncodingSequence";
            case 0x00189198:
                return "FirstOrderPhaseCorrection";
            case 0x00189199:
                return "WaterReferencedPhaseCorrection";
            case 0x00189200:
                return "MRSpectroscopyAcquisitionType";
            case 0x00189214:
                return "RespiratoryCyclePosition";
            case 0x00189217:
                return "VelocityEncodingMaximumValue";
            case 0x00189218:
                return "TagSpacingSecondDimension";
            case 0x00189219:
                return "TagAngleSecondAxis";
            case 0x00189220:
                return "FrameAcquisitionDuration";
            case 0x00189226:
                return "MRImageFrameTypeSequence";
            case 0x00189227:
                return "MRSpectroscopyFrameTypeSequence";
            case 0x00189231:
                return "MRAcqPhaseEncodingStepsInPlane";
            case 0x00189232:
                return "MRAcqPhaseEncodingStepsOutOfPlane";
            case 0x00189234:
                return "SpectroscopyAcqPhaseColumns";
            case 0x00189236:
                return "CardiacCyclePosition";
            case 0x00189239:
                return "SpecificAbsorptionRateSequence";
            case 0x00189240:
                return "RFEchoTrainLength";
            case 0x00189241:
                return "GradientEchoTrainLength";
            case 0x00189295:
                return "ChemicalShiftsMinIntegrateLimitPPM";
            case 0x00189296:
                return "ChemicalShiftsMaxIntegrateLimitPPM";

            case 0x00189301:
                return "CTAcquisitionTypeSequence";
            case 0x00189302:
                return "AcquisitionType";
            case 0x00189303:
                return "TubeAngle";
            case 0x00189304:
                return "CTAcquisitionDetailsSequence";
            case 0x00189305:
                return "RevolutionTime";
            case 0x00189306:
                return "SingleCollimationWidth";
            case 0x00189307:
                return "TotalCollimationWidth";
            case 0x00189308:
                return "CTTableDynamicsSequence";
            // getHex19 returns TableSpeed too, for 0x00191023.
            case 0x00189309:
                return "TableSpeed";
            case 0x00189310:
                return "TableFeedPerRotation";
            case 0x00189311:
                return "SpiralPitchFactor";
            case 0x00189312:
                return "CTGeometrySequence";
            case 0x00189313:
                return "DataCollectionCenterPatient";
            case 0x00189314:
                return "CTReconstructionSequence";
            case 0x00189315:
                return "ReconstructionAlgorithm";
            case 0x00189316:
                return "ConvolutionKernelGroup";
            case 0x00189317:
                return "ReconstructionFieldOfView";
            case 0x00189318:
                return "ReconstructionTargetCenterPatient";
            case 0x00189319:
                return "ReconstructionAngle";
            case 0x00189320:
                return "ImageFilter";
            case 0x00189321:
                return "CTExposureSequence";
            case 0x00189322:
                return "ReconstructionPixelSpacing";
            case 0x00189323:
                return "ExposureModulationType";
            case 0x00189324:
                return "EstimatedDoseSaving";
            case 0x00189325:
                return "CTXRayDetailsSequence";
            case 0x00189326:
                return "CTPositionSequence";
            case 0x00189327:
                return "TablePosition";
            case 0x00189328:
                return "ExposureTimeInMilliSec";
            case 0x00189329:
                return "CTImageFrameTypeSequence";
            case 0x00189330:
                return "XRayTubeCurrentInMilliAmps";
            case 0x00189332:
                return "ExposureInMilliAmpSec";
            case 0x00189333:
                return "ConstantVolumeFlag";
            case 0x00189334:
                return "FluoroscopyFlag";
            case 0x00189335:
                return "SourceToDataCollectionCenterDist";
            case 0x00189337:
                return "ContrastBolusAgentNumber";
            case 0x00189338:
                return "ContrastBolusIngredientCodeSeq";
            case 0x00189340:
                return "ContrastAdministrationProfileSeq";
            case 0x00189341:
                return "ContrastBolusUsageSequence";
            case 0x00189342:
                return "ContrastBolusAgentAdministered";
            case 0x00189343:
                return "ContrastBolusAgentDetected";
            case 0x00189344:
                return "ContrastBolusAgentPhase";
            case 0x00189345:
                return "CTDIvol";
            case 0x00189346:
                return "CTDIPhantomTypeCodeSequence";
            case 0x00189351:
                return "CalciumScoringMassFactorPatient";
            case 0x00189352:
                return "CalciumScoringMassFactorDevice";
            case 0x00189353:
                return "EnergyWeightingFactor";
            case 0x00189360:
                return "CTAdditionalXRaySourceSequence";

            case 0x00189401:
                return "ProjectionPixelCalibrationSequence";
            case 0x00189402:
                return "DistanceSourceToIsocenter";
            case 0x00189403:
                return "DistanceObjectToTableTop";
            case 0x00189404:
                return "ObjectPixelSpacingInCenterOfBeam";
            case 0x00189405:
                return "PositionerPositionSequence";
            case 0x00189406:
                return "TablePositionSequence";
            case 0x00189407:
                return "CollimatorShapeSequence";
            // Also hyphenated. Element 0x9412 lies in the 0x94xx run that holds the x-ray geometry
            // labels.
            case 0x00189412:
                return "XA-XRFFrameCharacteristicsSequence";
            case 0x00189417:
                return "FrameAcquisitionSequence";
            case 0x00189420:
                return "XRayReceptorType";
            case 0x00189423:
                return "AcquisitionProtocolName";
            case 0x00189424:
                return "AcquisitionProtocolDescription";
            case 0x00189425:
                return "ContrastBolusIngredientOpaque";
            case 0x00189426:
                return "DistanceReceptorPlaneToDetHousing";
            case 0x00189427:
                return "IntensifierActiveShape";
            case 0x00189428:
                return "IntensifierActiveDimensions";
            case 0x00189429:
                return "PhysicalDetectorSize";
            case 0x00189430:
                return "PositionOfIsocenterProjection";
            case 0x00189432:
                return "FieldOfViewSequence";
            case 0x00189433:
                return "FieldOfViewDescription";
            case 0x00189434:
                return "ExposureControlSensingRegionsSeq";
            case 0x00189435:
                return "ExposureControlSensingRegionShape";
            case 0x00189436:
                return "ExposureControlSensRegionLeftEdge";
            case 0x00189437:
                return "ExposureControlSensRegionRightEdge";
            case 0x00189440:
                return "CenterOfCircExposControlSensRegion";
            case 0x00189441:
                return "RadiusOfCircExposControlSensRegion";
            case 0x00189447:
                return "ColumnAngulationPatient";
            case 0x00189449:
                return "BeamAngle";
            case 0x00189451:
                return "FrameDetectorParametersSequence";
            case 0x00189452:
                return "CalculatedAnatomyThickness";
            case 0x00189455:
                return "CalibrationSequence";
            case 0x00189456:
                return "ObjectThicknessSequence";
            case 0x00189457:
                return "PlaneIdentification";
            case 0x00189461:
                return "FieldOfViewDimensionsInFloat";
            case 0x00189462:
                return "IsocenterReferenceSystemSequence";
            case 0x00189463:
                return "PositionerIsocenterPrimaryAngle";
            case 0x00189464:
                return "PositionerIsocenterSecondaryAngle";
            case 0x00189465:
                return "PositionerIsocenterDetRotAngle";
            case 0x00189466:
                return "TableXPositionToIsocenter";
            case 0x00189467:
                return "TableYPositionToIsocenter";
            case 0x00189468:
                return "TableZPositionToIsocenter";
            case 0x00189469:
                return "TableHorizontalRotationAngle";

            case 0x00189470:
                return "TableHeadTiltAngle";
            case 0x00189471:
                return "TableCradleTiltAngle";
            case 0x00189472:
                return "FrameDisplayShutterSequence";
            case 0x00189473:
                return "AcquiredImageAreaDoseProduct";
            case 0x00189474:
                return "CArmPositionerTabletopRelationship";
            case 0x00189476:
                return "XRayGeometrySequence";
            case 0x00189477:
                return "IrradiationEventIDSequence";
            case 0x00189504:
                return "XRay3DFrameTypeSequence";
            case 0x00189506:
                return "ContributingSourcesSequence";
            case 0x00189507:
                return "XRay3DAcquisitionSequence";
            case 0x00189508:
                return "PrimaryPositionerScanArc";
            case 0x00189509:
                return "SecondaryPositionerScanArc";
            case 0x00189510:
                return "PrimaryPositionerScanStartAngle";
            case 0x00189511:
                return "SecondaryPositionerScanStartAngle";
            case 0x00189514:
                return "PrimaryPositionerIncrement";
            case 0x00189515:
                return "SecondaryPositionerIncrement";
            case 0x00189516:
                return "StartAcquisitionDateTime";
            case 0x00189517:
                return "EndAcquisitionDateTime";
            case 0x00189524:
                return "ApplicationName";
            case 0x00189525:
                return "ApplicationVersion";
            case 0x00189526:
                return "ApplicationManufacturer";
            case 0x00189527:
                return "AlgorithmType";
            case 0x00189528:
                return "AlgorithmDescription";
            case 0x00189530:
                return "XRay3DReconstructionSequence";
            case 0x00189531:
                return "ReconstructionDescription";
            case 0x00189538:
                return "PerProjectionAcquisitionSequence";

            case 0x00189601:
                return "DiffusionBMatrixSequence";
            case 0x00189602:
                return "DiffusionBValueXX";
            case 0x00189603:
                return "DiffusionBValueXY";
            case 0x00189604:
                return "DiffusionBValueXZ";
            case 0x00189605:
                return "DiffusionBValueYY";
            case 0x00189606:
                return "DiffusionBValueYZ";
            case 0x00189607:
                return "DiffusionBValueZZ";

            case 0x00189701:
                return "DecayCorrectionDateTime";
            case 0x00189715:
                return "StartDensityThreshold";
            case 0x00189722:
                return "TerminationTimeThreshold";
            case 0x00189725:
                return "DetectorGeometry";
            case 0x00189727:
                return "AxialDetectorDimension";
            case 0x00189735:
                return "PETPositionSequence";
            case 0x00189739:
                return "NumberOfIterations";
            case 0x00189740:
                return "NumberOfSubsets";
            case 0x00189751:
                return "PETFrameTypeSequence";
            case 0x00189756:
                return "ReconstructionType";
            case 0x00189758:
                return "DecayCorrected";
            case 0x00189759:
                return "AttenuationCorrected";
            case 0x00189760:
                return "ScatterCorrected";
            case 0x00189761:
                return "DeadTimeCorrected";
            case 0x00189762:
                return "GantryMotionCorrected";
            case 0x00189763:
                return "PatientMotionCorrected";
            case 0x00189765:
                return "RandomsCorrected";
            case 0x00189767:
                return "SensitivityCalibrated";

            case 0x00189801:
                return "DepthsOfFocus";

            case 0x00189804:
                return "ExclusionStartDatetime";
            case 0x00189805:
                return "ExclusionDuration";

            case 0x00189807:
                return "ImageDataTypeSequence";
            case 0x00189808:
                return "DataType";
            case 0x0018980b:
                return "AliasedDataType";

            // 0x0018A001 equals 0x0018a001. These three labels are the highest codes in the table,
            // so for example 0x0018A004 returns the fallback.
            case 0x0018A001:
                return "ContributingEquipmentSequence";
            case 0x0018A002:
                return "ContributionDateTime";
            case 0x0018A003:
                return "ContributionDescription";

            // Reached for every group 0x18 code without a label, for example 0x00180001.
            default:
                return "Unknown Group 18 tag";

        }
    }

    /**
     * Entered for group 0x19 (25). All named elements lie between 0x1002 and 0x10f9. Several names
     * here also appear in other groups, and two pairs of codes share a name inside this table.
     */
    private static String getHex19(final int tagCode) {
        switch (tagCode) {
            case 0x00191002:
                return "NumberOfCellsIInDetector";
            case 0x00191003:
                return "CellNumberAtTheta";
            case 0x00191004:
                return "CellSpacing";

            case 0x0019100f:
                return "HorizFrameOfRef";
            case 0x00191011:
                return "SeriesContrast";
            case 0x00191012:
                return "LastPseq";
            case 0x00191013:
                return "StartNumberForBaseline";
            case 0x00191014:
                return "EndNumberForBaseline";
            case 0x00191015:
                return "StartNumberForEnhancedScans";
            case 0x00191016:
                return "EndNumberForEnhancedScans";
            case 0x00191017:
                return "SeriesPlane";
            case 0x00191018:
                return "FirstScanRas";
            case 0x00191019:
                return "FirstScanLocation";
            case 0x0019101a:
                return "LastScanRas";
            case 0x0019101b:
                return "LastScanLoc";
            case 0x0019101e:
                return "DisplayFieldOfView";
            // The same name as getHex18 gives for 0x00189309.
            case 0x00191023:
                return "TableSpeed";
            case 0x00191024:
                return "MidScanTime";
            case 0x00191025:
                return "MidScanFlag";
            case 0x00191026:
                return "DegreesOfAzimuth";
            case 0x00191027:
                return "GantryPeriod";
            case 0x0019102a:
                return "XRayOnPosition";
            case 0x0019102b:
                return "XRayOffPosition";
            case 0x0019102c:
                return "NumberOfTriggers";
            case 0x0019102e:
                return "AngleOfFirstView";
            case 0x0019102f:
                return "TriggerFrequency";

            case 0x00191039:
                return "ScanFOVType";
            case 0x00191040:
                return "StatReconFlag";
            case 0x00191041:
                return "ComputeType";
            // getHex62 returns SegmentNumber as well, for 0x00620004.
            case 0x00191042:
                return "SegmentNumber";
            case 0x00191043:
                return "TotalSegmentsRequested";
            case 0x00191044:
                return "InterscanDelay";
            case 0x00191047:
                return "ViewCompressionFactor";
            case 0x0019104a:
                return "TotalNoOfRefChannels";
            case 0x0019104b:
                return "DataSizeForScanData";
            case 0x00191052:
                return "ReconPostProcflag";
            case 0x00191057:
                return "CTWaterNumber";
            case 0x00191058:
                return "CTBoneNumber";
            // The same name as getHex18 gives for 0x00189073.
            case 0x0019105a:
                return "AcquisitionDuration";

            case 0x0019105e:
                return "NumberOfChannels";
            case 0x0019105f:
                return "IncrementBetweenChannels";
            case 0x00191060:
                return "StartingView";
            case 0x00191061:
                return "NumberOfViews";
            case 0x00191062:
                return "IncrementBetweenViews";
            case 0x0019106a:
                return "DependantOnNoViewsProcessed";
            case 0x0019106b:
                return "FieldOfViewInDetectorCells";
            case 0x00191070:
                return "ValueOfBackProjectionButton";
            case 0x00191071:
                return "SetIfFatqEstimatesWereUsed";
            case 0x00191072:
                return "ZChanAvgOverViews";
            case 0x00191073:
                return "AvgOfLeftRefChansOverViews";
            case 0x00191074:
                return "MaxLeftChanOverViews";
            case 0x00191075:
                return "AvgOfRightRefChansOverViews";
            case 0x00191076:
                return "MaxRightChanOverViews";
            case 0x0019107d:
                return "SecondEcho";
            case 0x0019107e:
                return "NumberOfEchoes";
            case 0x0019107f:
                return "TableDelta";
            case 0x00191081:
                return "Contiguous";
            case 0x00191084:
                return "PeakSAR";
            case 0x00191085:
                return "MonitorSAR";
            case 0x00191087:
                return "CardiacRepetitionTime";
            case 0x00191088:
                return "ImagesPerCardiacCycle";
            case 0x0019108a:
                return "ActualReceiveGainAnalog";
            case 0x0019108b:
                return "ActualReceiveGainDigital";
            case 0x0019108d:
                return "DelayAfterTrigger";
            case 0x0019108f:
                return "Swappf";
            case 0x00191090:
                return "PauseInterval";
            case 0x00191091:
                return "PulseTime";
            case 0x00191092:
                return "SliceOffsetOnFreqAxis";
            case 0x00191093:
                return "CenterFrequency";
            case 0x00191094:
                return "TransmitGain";
            case 0x00191095:
                return "AnalogReceiverGain";
            case 0x00191096:
                return "DigitalReceiverGain";
            case 0x00191097:
                return "BitmapDefiningCVs";
            case 0x00191098:
                return "CenterFreqMethod";
            case 0x0019109b:
                return "PulseSeqMode";
            case 0x0019109c:
                return "PulseSeqName";
            case 0x0019109d:
                return "PulseSeqDate";
            case 0x0019109e:
                return "InternalPulseSeqName";
            case 0x0019109f:
                return "TransmittingCoil";
            case 0x001910a0:
                return "SurfaceCoilType";
            case 0x001910a1:
                return "ExtremityCoilFlag";
            case 0x001910a2:
                return "RawDataRunNumber";
            case 0x001910a3:
                return "CalibratedFieldStrength";
            case 0x001910a4:
                return "SATFatWaterBone";
            case 0x001910a5:
                return "ReceiveBandwidth";

            // Twenty-three consecutive codes, 0x001910a7 to 0x001910bd (0xbd − 0xa7 = 22, plus
            // one), get UserData01 to UserData23. 0x001910a6, just before the run, has no label.
            case 0x001910a7:
                return "UserData01";
            case 0x001910a8:
                return "UserData02";
            case 0x001910a9:
                return "UserData03";
            case 0x001910aa:
                return "UserData04";
            case 0x001910ab:
                return "UserData05";
            case 0x001910ac:
                return "UserData06";
            case 0x001910ad:
                return "UserData07";
            case 0x001910ae:
                return "UserData08";
            case 0x001910af:
                return "UserData09";
            case 0x001910b0:
                return "UserData10";
            case 0x001910b1:
                return "UserData11";
            case 0x001910b2:
                return "UserData12";
            case 0x001910b3:
                return "UserData13";
            case 0x001910b4:
                return "UserData14";
            case 0x001910b5:
                return "UserData15";
            case 0x001910b6:
                return "UserData16";
            case 0x001910b7:
                return "UserData17";
            case 0x001910b8:
                return "UserData18";
            case 0x001910b9:
                return "UserData19";
            case 0x001910ba:
                return "UserData20";
            case 0x001910bb:
                return "UserData21";
            case 0x001910bc:
                return "UserData22";
            case 0x001910bd:
                return "UserData23";
            // 0x001910be ends the run with a different name, and 0x001910bf has no label before
            // 0x001910c0.
            case 0x001910be:
                return "ProjectionAngle";

            case 0x001910c0:
                return "SaturationPlanes";
            case 0x001910c1:
                return "SurfaceCoilIntensity";
            case 0x001910c2:
                return "SATLocationR";
            case 0x001910c3:
                return "SATLocationL";
            case 0x001910c4:
                return "SATLocationA";
            case 0x001910c5:
                return "SATLocationP";
            case 0x001910c6:
                return "SATLocationH";
            case 0x001910c7:
                return "SATLocationF";
            case 0x001910c8:
                return "SATThicknessR_L";
            case 0x001910c9:
                return "SATThicknessA_P";
            case 0x001910ca:
                return "SATThicknessH_F";
            case 0x001910cb:
                return "PrescribedFlowAxis";

            case 0x001910cc:
                return "VelocityEncoding";
            case 0x001910cd:
                return "ThicknessDisclaimer";
            case 0x001910ce:
                return "PrescanType";
            case 0x001910cf:
                return "PrescanStatus";
            case 0x001910d0:
                return "RawDataType";
            // 0x001910d2 and 0x001910d3 return the same name. 0x001910d1 and 0x001910d4 have no
            // label and get the fallback.
            case 0x001910d2:
                return "ProjectionAlgorithm";
            case 0x001910d3:
                return "ProjectionAlgorithm";
            case 0x001910d5:
                return "FractionalEcho";
            case 0x001910d6:
                return "PrepPulse";
            case 0x001910d7:
                return "CardiacPhases";
            case 0x001910d8:
                return "VariableEchoflag";
            case 0x001910d9:
                return "ConcatenatedSAT";
            case 0x001910da:
                return "ReferenceChannelUsed";
            case 0x001910db:
                return "BackProjectorCoefficient";
            case 0x001910dc:
                return "PrimarySpeedCorrectionUsed";
            case 0x001910dd:
                return "OverrangeCorrectionUsed";
            case 0x001910de:
                return "DynamicZAlphaValue";
            // 0x001910df and 0x001910e0 return UserData and UserData2. These are separate from the
            // numbered run starting at 0x001910a7, so matching on a UserData prefix would mix the
            // two sets.
            case 0x001910df:
                return "UserData";
            case 0x001910e0:
                return "UserData2";
            case 0x001910e2:
                return "VelocityEncodeScale";
            // 0x001910f2 and 0x001910f9 are the last two labels. Codes between them, such as
            // 0x001910f5, take the fallback.
            case 0x001910f2:
                return "FastPhases";
            case 0x001910f9:
                return "TransmissionGain";

            // Also reached for 0x001910a6 and every other unlisted group 0x19 code.
            default:
                return "Unknow Group 19 tag";
        }
    }

    /**
     * Entered for group 0x20 (32). Some of its names also come from getHex21 and getHex25 for
     * different codes.
     */
    private static String getHex20(final int tagCode) {
        switch (tagCode) {
            // 0x00200000 = 32 × 65536 = 2097152 decimal.
            case 0x00200000:
                return "RelationshipGroupLength";
            case 0x0020000d:
                return "StudyInstanceUID";
            case 0x0020000e:
                return "SeriesInstanceUID";
            case 0x00200010:
                return "StudyID";
            case 0x00200011:
                return "SeriesNumber";
            case 0x00200012:
                return "AcquisitionNumber";
            case 0x00200013:
                return "InstanceNumber";
            case 0x00200014:
                return "IsotopeNumber";
            case 0x00200015:
                return "PhaseNumber";
            case 0x00200016:
                return "IntervalNumber";
            case 0x00200017:
                return "TimeSlotNumber";
            case 0x00200018:
                return "AngleNumber";
            case 0x00200019:
                return "ItemNumber";

            case 0x00200020:
                return "PatientOrientation";
            case 0x00200022:
                return "OverlayNumber";
            case 0x00200024:
                return "CurveNumber";
            case 0x00200026:
                return "LookupTableNumber";
            // getHex21 returns ImagePosition for 0x00211054. ImageOrientation below (0x00200035)
            // also appears there, for 0x00211055.
            case 0x00200030:
                return "ImagePosition";
            case 0x00200032:
                return "ImagePositionPatient";
            case 0x00200035:
                return "ImageOrientation";
            case 0x00200037:
                return "ImageOrientationPatient";
            case 0x00200050:
                return "Location";
            case 0x00200052:
                return "FrameOfReferenceUID";
            case 0x00200060:
                return "Laterality";
            case 0x00200062:
                return "ImageLaterality";
            case 0x00200070:
                return "ImageGeometryType";
            case 0x00200080:
                return "MaskingImage";
            case 0x00200100:
                return "TemporalPositionIdentifier";
            case 0x00200105:
                return "NumberOfTemporalPositions";
            case 0x00200110:
                return "TemporalResolution";
            case 0x00200200:
                return "SynchronizationFrameOfReferenceUID";
            case 0x00201000:
                return "SeriesInStudy";
            case 0x00201001:
                return "AcquisitionsInSeries";
            case 0x00201002:
                return "ImagesInAcquisition";
            // getHex25 returns ImagesInSeries as well, for 0x00251007.
            case 0x00201003:
                return "ImagesInSeries";
            case 0x00201004:
                return "AcquisitionsInStudy";
            case 0x00201005:
                return "ImagesInStudy";

            case 0x00201020:
                return "Reference";
            case 0x00201040:
                return "PositionReferenceIndicator";
            case 0x00201041:
                return "SliceLocation";
            case 0x00201070:
                return "OtherStudyNumbers";
            case 0x00201200:
                return "NumberOfPatientRelatedStudies";
            case 0x00201202:
                return "NumberOfPatientRelatedSeries";
            case 0x00201204:
                return "NumberOfPatientRelatedInstances";
            case 0x00201206:
                return "NumberOfStudyRelatedSeries";
            case 0x00201208:
                return "NumberOfStudyRelatedInstances";
            case 0x00201209:
                return "NumberOfSeriesRelatedInstances";

            case 0x00203401:
                return "ModifyingDeviceID";
            case 0x00203402:
                return "ModifiedImageID";
            case 0x00203403:
                return "ModifiedImageDate";
            case 0x00203404:
                return "ModifyingDeviceManufacturer";
            case 0x00203405:
                return "ModifiedImageTime";
            case 0x00203406:
                return "ModifiedImageDescription";

            case 0x00204000:
                return "ImageComments";
            case 0x00205000:
                return "OriginalImageIdentification";
            case 0x00205002:
                return "OriginalImageIdentNomenclature";
            case 0x00209056:
                return "StackID";
            case 0x00209057:
                return "InStackPositionNumber";
            case 0x00209071:
                return "FrameAnatomySequence";
            case 0x00209072:
                return "FrameLaterality";
            case 0x00209111:
                return "FrameContentSequence";
            case 0x00209113:
                return "PlanePositionSequence";
            case 0x00209116:
                return "PlaneOrientationSequence";
            case 0x00209128:
                return "TemporalPositionIndex";
            case 0x00209153:
                return "TriggerDelayTime";
            case 0x00209156:
                return "FrameAcquisitionNumber";
            case 0x00209157:
                return "DimensionIndexValues";
            case 0x00209158:
                return "FrameComments";
            case 0x00209161:
                return "ConcatenationUID";
            case 0x00209162:
                return "InConcatenationNumber";
            case 0x00209163:
                return "InConcatenationTotalNumber";
            case 0x00209164:
                return "DimensionOrganizationUID";
            case 0x00209165:
                return "DimensionIndexPointer";
            case 0x00209167:
                return "FunctionalGroupPointer";
            case 0x00209213:
                return "DimensionIndexPrivateCreator";
            case 0x00209221:
                return "DimensionOrganizationSequence";
            case 0x00209222:
                return "DimensionIndexSequence";
            case 0x00209228:
                return "ConcatenationFrameOffsetNumber";
            case 0x00209238:
                return "FunctionalGroupPrivateCreator";
            case 0x00209241:
                return "NominalPercentageOfCardiacPhase";
            case 0x00209245:
                return "NominalPercentOfRespiratoryPhase";
            case 0x00209246:
                return "StartingRespiratoryAmplitude";
            case 0x00209247:
                return "StartingRespiratoryPhase";
            case 0x00209248:
                return "EndingRespiratoryAmplitude";
            case 0x00209249:
                return "EndingRespiratoryPhase";
            case 0x00209250:
                return "RespiratoryTriggerType";
            case 0x00209251:
                return "RRIntervalTimeNominal";
            case 0x00209252:
                return "ActualCardiacTriggerDelayTime";
            case 0x00209253:
                return "RespiratorySynchronizationSequence";
            case 0x00209254:
                return "RespiratoryIntervalTime";
            case 0x00209255:
                return "NominalRespiratoryTriggerDelayTime";
            case 0x00209256:
                return "RespiratoryTriggerDelayThreshold";
            case 0x00209257:
                return "ActualRespiratoryTriggerDelayTime";
            case 0x00209301:
                return "ImagePositionVolume";
            case 0x00209302:
                return "ImageOrientationVolume";
            case 0x00209308:
                return "ApexPosition";
            case 0x00209421:
                return "DimensionDescriptionLabel";
            case 0x00209450:
                return "PatientOrientationInFrameSequence";
            case 0x00209453:
                return "FrameLabel";
            case 0x00209518:
                return "AcquisitionIndex";
            case 0x00209529:
                return "ContributingSOPInstancesRefSeq";
            case 0x00209536:
                return "ReconstructionIndex";

            // Reached, for example, by 0x00200021, between PatientOrientation's neighbours
            // 0x00200020 and 0x00200022.
            default:
                return "Unknown Group 20 tag";

        }
    }

    /**
     * Entered for group 0x21 (33). Several codes in this table share a name, so the name alone
     * does not identify the code.
     */
    private static String getHex21(final int tagCode) {
        switch (tagCode) {
            case 0x00211003:
                return "SeriesFromWhichPrescribed";
            // GenesisVersionNow is returned for both 0x00211005 and 0x00211018 here, and by
            // getHex9 for 0x000910e6.
            case 0x00211005:
                return "GenesisVersionNow";
            case 0x00211007:
                return "SeriesRecordChecksum";
            // This second GenesisVersionNow code lies 0x13 elements after the first, at
            // 0x00211018.
            case 0x00211018:
                return "GenesisVersionNow";
            case 0x00211019:
                return "AcqreconRecordChecksum";
            // getHex27 returns TableStartLocation too, for 0x00271050.
            case 0x00211020:
                return "TableStartLocation";
            case 0x00211035:
                return "SeriesFromWhichPrescribed";
            case 0x00211036:
                return "ImageFromWhichPrescribed";
            case 0x00211037:
                return "ScreenFormat";
            case 0x0021104a:
                return "AnatomicalReferenceForScout";
            case 0x0021104f:
                return "LocationsInAcquisition";
            case 0x00211050:
                return "GraphicallyPrescribed";
            case 0x00211051:
                return "RotationFromSourceXRot";
            case 0x00211052:
                return "RotationFromSourceYRot";
            case 0x00211053:
                return "RotationFromSourceZRot";
            case 0x00211054:
                return "ImagePosition";
            case 0x00211055:
                return "ImageOrientation";
            // Five consecutive codes, 0x00211056 to 0x0021105a, all return IntegerSlop, so the
            // name does not tell which of the five slots was read.
            case 0x00211056:
                return "IntegerSlop";
            case 0x00211057:
                return "IntegerSlop";
            case 0x00211058:
                return "IntegerSlop";
            case 0x00211059:
                return "IntegerSlop";
            case 0x0021105a:
                return "IntegerSlop";
            // The next five, 0x0021105b to 0x0021105f, all return FloatSlop, under the same rule
            // as the IntegerSlop run above.
            case 0x0021105b:
                return "FloatSlop";
            case 0x0021105c:
                return "FloatSlop";
            case 0x0021105d:
                return "FloatSlop";
            case 0x0021105e:
                return "FloatSlop";
            case 0x0021105f:
                return "FloatSlop";

            // Codes 0x00211060 to 0x00211080 have no label. The next named code is 0x00211081.
            case 0x00211081:
                return "AutoWindowLevelAlpha";
            case 0x00211082:
                return "AutoWindowLevelBeta";
            case 0x00211083:
                return "AutoWindowLevelWindow";
            case 0x00211084:
                return "ToWindowLevelLevel";
            case 0x00211090:
                return "TubeFocalSpotPosition";
            case 0x00211091:
                return "BiopsyPosition";
            case 0x00211092:
                return "BiopsyTLocation";
            case 0x00211093:
                return "BiopsyRefLocation";

            // Reached, for example, by 0x00211000 or by any code in the 0x00211060 to 0x00211080
            // gap.
            default:
                return "Unknow Group 21 tag";

        }
    }

    /**
     * Entered for group 0x22 (34). It names elements from 0x0001 to 0x0058 only, and all other
     * group 0x22 codes get the fallback.
     */
    private static String getHex22(final int tagCode) {
        switch (tagCode) {
            case 0x00220001:
                return "LightPathFilterPassThroughWavelen";
            case 0x00220002:
                return "LightPathFilterPassBand";
            case 0x00220003:
                return "ImagePathFilterPassThroughWavelen";
            case 0x00220004:
                return "ImagePathFilterPassBand";
            case 0x00220005:
                return "PatientEyeMovementCommanded";
            case 0x00220006:
                return "PatientEyeMovementCommandCodeSeq";
            case 0x00220007:
                return "SphericalLensPower";
            case 0x00220008:
                return "CylinderLensPower";
            case 0x00220009:
                return "CylinderAxis";
            case 0x0022000a:
                return "EmmetropicMagnification";
            case 0x0022000b:
                return "IntraOcularPressure";
            case 0x0022000c:
                return "HorizontalFieldOfView";
            case 0x0022000d:
                return "PupilDilated";
            case 0x0022000e:
                return "DegreeOfDilation";

            // 0x0022000f has no label between 0x0022000e and 0x00220010, so it returns the
            // fallback.
            case 0x00220010:
                return "StereoBaselineAngle";
            case 0x00220011:
                return "StereoBaselineDisplacement";
            case 0x00220012:
                return "StereoHorizontalPixelOffset";
            case 0x00220013:
                return "StereoVerticalPixelOffset";
            case 0x00220014:
                return "StereoRotation";
            case 0x00220015:
                return "AcquisitionDeviceTypeCodeSequence";
            case 0x00220016:
                return "IlluminationTypeCodeSequence";
            case 0x00220017:
                return "LightPathFilterTypeStackCodeSeq";
            case 0x00220018:
                return "ImagePathFilterTypeStackCodeSeq";
            case 0x00220019:
                return "LensesCodeSequence";
            case 0x0022001a:
                return "ChannelDescriptionCodeSequence";
            case 0x0022001b:
                return "RefractiveStateSequence";
            case 0x0022001c:
                return "MydriaticAgentCodeSequence";
            case 0x0022001d:
                return "RelativeImagePositionCodeSequence";

            case 0x00220020:
                return "StereoPairsSequence";
            case 0x00220021:
                return "LeftImageSequence";
            case 0x00220022:
                return "RightImageSequence";
            case 0x00220030:
                return "AxialLengthOfTheEye";
            case 0x00220031:
                return "OphthalmicFrameLocationSequence";
            case 0x00220032:
                return "ReferenceCoordinates";
            case 0x00220035:
                return "DepthSpatialResolution";
            case 0x00220036:
                return "MaximumDepthDistortion";
            case 0x00220037:
                return "AlongScanSpatialResolution";
            case 0x00220038:
                return "MaximumAlongScanDistortion";
            case 0x00220039:
                return "OphthalmicImageOrientation";
            case 0x00220041:
                return "DepthOfTransverseImage";
            case 0x00220042:
                return "MydriaticAgentConcUnitsSeq";
            case 0x00220048:
                return "AcrossScanSpatialResolution";
            case 0x00220049:
                return "MaximumAcrossScanDistortion";
            case 0x0022004e:
                return "MydriaticAgentConcentration";
            case 0x00220055:
                return "IlluminationWaveLength";
            case 0x00220056:
                return "IlluminationPower";
            case 0x00220057:
                return "IlluminationBandwidth";
            case 0x00220058:
                return "MydriaticAgentSequence";

            // Reached, for example, by 0x00220000 or by 0x00220059, just after the last label.
            default:
                return "Unknown Group 22 tag";

        }
    }

    /**
     * Entered for group 0x23 (35) and names seven codes, all with elements in 0x10xx.
     */
    private static String getHex23(final int tagCode) {
        switch (tagCode) {
            case 0x00231001:
                return "NumberOfSeriesInStudy";
            case 0x00231002:
                return "NumberOfUnarchivedSeries";
            case 0x00231010:
                return "ReferenceImageField";
            case 0x00231050:
                return "SummaryImage";
            case 0x00231070:
                return "StartTimeSecsInFirstAxial";
            case 0x00231074:
                return "NoofUpdatesToHeader";
            case 0x0023107d:
                return "IndicatesIfTheStudyHasCompleteInfo";

            // Reached, for example, by 0x00231003, which lies between the listed 0x00231002 and
            // 0x00231010.
            default:
                return "Unknown Group 23 tag";

        }
    }

    /**
     * Entered for group 0x25 (37) and names nine codes, from 0x00251006 to 0x0025101a.
     */
    private static String getHex25(final int tagCode) {
        switch (tagCode) {
            case 0x00251006:
                return "LastPulseSequenceUsed";
            // getHex20 returns ImagesInSeries for 0x00201003 too, so the group cannot be read back
            // from the name.
            case 0x00251007:
                return "ImagesInSeries";
            case 0x00251010:
                return "LandmarkCounter";
            case 0x00251011:
                return "NumberOfAcquisitions";
            case 0x00251014:
                return "IndicatesNoofUpdatesToHeader";
            case 0x00251017:
                return "SeriesCompleteFlag";
            case 0x00251018:
                return "NumberOfImagesArchived";
            case 0x00251019:
                return "LastImageNumberUsed";
            case 0x0025101a:
                return "PrimaryReceiverSuiteAndHost";

            // Reached, for example, by 0x00251008, between the listed 0x00251007 and 0x00251010.
            default:
                return "Unknown Group 25 tag";

        }
    }

    /**
     * Entered for group 0x27 (39). Labels are grouped by element high nibble, 0x100x to 0x106x,
     * with gaps in between.
     */
    private static String getHex27(final int tagCode) {
        switch (tagCode) {
            case 0x00271006:
                return "ImageArchiveFlag";

            case 0x00271010:
                return "ScoutType";
            case 0x0027101c:
                return "VmaMamp";
            case 0x0027101d:
                return "VmaPhase";
            case 0x0027101e:
                return "VmaMod";
            case 0x0027101f:
                return "VmaClip";

            case 0x00271020:
                return "SmartScanOnOffFlag";

            case 0x00271030:
                return "ForeignImageRevision";
            case 0x00271031:
                return "ImagingMode";
            case 0x00271032:
                return "PulseSequence";
            case 0x00271033:
                return "ImagingOptions";
            case 0x00271035:
                return "PlaneType";
            case 0x00271036:
                return "ObliquePlane";

            case 0x00271040:
                return "RASLetterOfImageLocation";
            // getHex28 returns ImageLocation as well, for 0x00280200.
            case 0x00271041:
                return "ImageLocation";
            case 0x00271042:
                return "CenterRCoordOfPlaneImage";
            case 0x00271043:
                return "CenterACoordOfPlaneImage";
            case 0x00271044:
                return "CenterSCoordOfPlaneImage";
            case 0x00271045:
                return "NormalRCoord";
            case 0x00271046:
                return "NormalACoord";
            case 0x00271047:
                return "NormalSCoord";
            case 0x00271048:
                return "RCoordOfTopRightCorner";
            case 0x00271049:
                return "ACoordOfTopRightCorner";
            case 0x0027104a:
                return "SCoordOfTopRightCorner";
            case 0x0027104b:
                return "RCoordOfBottomRightCorner";
            case 0x0027104c:
                return "ACoordOfBottomRightCorner";
            case 0x0027104d:
                return "SCoordOfBottomRightCorner";

            // The same name as getHex21 gives for 0x00211020.
            case 0x00271050:
                return "TableStartLocation";
            case 0x00271051:
                return "TableEndLocation";
            case 0x00271052:
                return "RASLetterForSideOfImage";
            case 0x00271053:
                return "RASLetterForAnteriorPosterior";
            case 0x00271054:
                return "RASLetterForScoutStartLoc";
            case 0x00271055:
                return "RASLetterForScoutEndLoc";

            case 0x00271060:
                return "ImageDimensionX";
            case 0x00271061:
                return "ImageDimensionY";
            case 0x00271062:
                return "NumberOfExcitations";

            // Reached, for example, by 0x00271000 or by 0x00271063, just past NumberOfExcitations.
            default:
                return " Unknown Group 27 tag";

        }
    }

    /**
     * Entered for group 0x28 (40). It covers elements from 0x0000 to 0x9537 with many gaps, all of
     * which return the fallback.
     */
    private static String getHex28(final int tagCode) {
        switch (tagCode) {
            case 0x00280000:
                return "ImagePresentationGroupLength";
            case 0x00280002:
                return "SamplesPerPixel";
            case 0x00280003:
                return "SamplesPerPixelUsed";
            case 0x00280004:
                return "PhotometricInterpretation";
            case 0x00280005:
                return "ImageDimensions";
            case 0x00280006:
                return "PlanarConfiguration";
            case 0x00280008:
                return "NumberOfFrames";
            case 0x00280009:
                return "FrameIncrementPointer";
            case 0x0028000a:
                return "FrameDimensionPointer";

            // 0x00280010 = 40 × 65536 + 16 = 2621456 decimal.
            case 0x00280010:
                return "Rows";
            case 0x00280011:
                return "Columns";
            case 0x00280012:
                return "Planes";

            case 0x00280014:
                return "UltrasoundColorDataPresent";

            case 0x00280030:
                return "PixelSpacing";
            case 0x00280031:
                return "ZoomFactor";
            case 0x00280032:
                return "ZoomCenter";
            case 0x00280034:
                return "PixelAspectRatio";
            case 0x00280040:
                return "ImageFormat";
            case 0x00280050:
                return "ManipulatedImage";
            case 0x00280051:
                return "CorrectedImage";
            case 0x0028005f:
                return "CompressionRecognitionCode";
            case 0x00280060:
                return "CompressionCode";
            case 0x00280061:
                return "CompressionOriginator";
            case 0x00280062:
                return "CompressionLabel";
            case 0x00280063:
                return "CompressionDescription";
            case 0x00280065:
                return "CompressionSequence";
            case 0x00280066:
                return "CompressionStepPointers";
            case 0x00280068:
                return "RepeatInterval";
            case 0x00280069:
                return "BitsGrouped";
            case 0x00280070:
                return "PerimeterTable";
            case 0x00280071:
                return "PerimeterValue";
            case 0x00280080:
                return "PredictorRows";
            case 0x00280081:
                return "PredictorColumns";
            case 0x00280082:
                return "PredictorConstants";
            case 0x00280090:
                return "BlockedPixels";
            case 0x00280091:
                return "BlockRows";
            case 0x00280092:
                return "BlockColumns";
            case 0x00280093:
                return "RowOverlap";
            case 0x00280094:
                return "ColumnOverlap";

            case 0x00280100:
                return "BitsAllocated";
            case 0x00280101:
                return "BitsStored";
            case 0x00280102:
                return "HighBit";
            case 0x00280103:
                return "PixelRepresentation";

            case 0x00280104:
                return "SmallestValidPixelValue";
            case 0x00280105:
                return "LargestValidPixelValue";
            case 0x00280106:
                return "SmallestImagePixelValue";
            case 0x00280107:
                return "LargestImagePixelValue";
            case 0x00280108:
                return "SmallestPixelValueInSeries";
            case 0x00280109:
                return "LargestPixelValueInSeries";
            case 0x00280110:
                return "SmallestImagePixelValueInPlane";
            case 0x00280111:
                return "LargestImagePixelValueInPlane";

            case 0x00280120:
                return "PixelPaddingValue";
            case 0x00280121:
                return "PixelPaddingRangeLimit";
            // The same name as getHex27 returns for 0x00271041.
            case 0x00280200:
                return "ImageLocation";
            case 0x00280300:
                return "QualityControlImage";
            case 0x00280301:
                return "BurnedInAnnotation";
            case 0x00280400:
                return "TransformLabel";
            case 0x00280401:
                return "TransformVersionNumber";
            case 0x00280402:
                return "NumberOfTransformSteps";
            case 0x00280403:
                return "SequenceOfCompressedData";
            case 0x00280404:
                return "DetailsOfCoefficients";

            case 0x00280700:
                return "DCTLabel";
            case 0x00280701:
                return "DataBlockDescription";
            case 0x00280702:
                return "DataBlock";
            case 0x00280710:
                return "NormalizationFactorFormat";
            case 0x00280720:
                return "ZonalMapNumberFormat";
            case 0x00280721:
                return "ZonalMapLocation";
            case 0x00280722:
                return "ZonalMapFormat";
            case 0x00280730:
                return "AdaptiveMapFormat";
            case 0x00280740:
                return "CodeNumberFormat";
            case 0x00280a02:
                return "PixelSpacingCalibrationType";
            case 0x00280a04:
                return "PixelSpacingCalibrationDescription";

            case 0x00281040:
                return "PixelIntensityRelationship";
            case 0x00281041:
                return "PixelIntensityRelationshipSign";
            case 0x00281050:
                return "WindowCenter";
            case 0x00281051:
                return "WindowWidth";
            case 0x00281052:
                return "RescaleIntercept";
            case 0x00281053:
                return "RescaleSlope";
            case 0x00281054:
                return "RescaleType";
            case 0x00281055:
                return "WindowCenterAndWidthExplanation";
            case 0x00281056:
                return "VOI_LUTFunction";
            case 0x00281080:
                return "GrayScale";
            case 0x00281090:
                return "RecommendedViewingMode";
            case 0x00281100:
                return "GrayLookupTableDescriptor";
            case 0x00281101:
                return "RedPaletteColorTableDescriptor";
            case 0x00281102:
                return "GreenPaletteColorTableDescriptor";
            case 0x00281103:
                return "BluePaletteColorTableDescriptor";
            case 0x00281111:
                return "LargeRedPaletteColorTableDescr";
            case 0x00281112:
                return "LargeGreenPaletteColorTableDescr";
            case 0x00281113:
                return "LargeBluePaletteColorTableDescr";
            case 0x00281199:
                return "PaletteColorTableUID";
            case 0x00281200:
                return "GrayLookupTableData";
            case 0x00281201:
                return "RedPaletteColorTableData";
            case 0x00281202:
                return "GreenPaletteColorTableData";
            case 0x00281203:
                return "BluePaletteColorTableData";
            case 0x00281211:
                return "LargeRedPaletteColorTableData";
            case 0x00281212:
                return "LargeGreenPaletteColorTableData";
            case 0x00281213:
                return "LargeBluePaletteColorTableData";
            case 0x00281214:
                return "LargePaletteColorLookupTableUID";
            case 0x00281221:
                return "SegmentedRedColorTableData";
            case 0x00281222:
                return "SegmentedGreenColorTableData";
            case 0x00281223:
                return "SegmentedBlueColorTableData";

            case 0x00281300:
                return "BreastImplantPresent";
            case 0x00281350:
                return "PartialView";
            case 0x00281351:
                return "PartialViewDescription";
            case 0x00281352:
                return "PartialViewCodeSequence";
            case 0x0028135a:
                return "SpatialLocationsPreserved";
            case 0x00281402:
                return "DataPathAssignment";
            case 0x00281404:
                return "BlendingLUT1Sequence";
            case 0x00281406:
                return "BlendingWeightConstant";
            case 0x00281408:
                return "BlendingLookupTableData";
            case 0x0028140c:
                return "BlendingLUT2Sequence";
            case 0x0028140e:
                return "DataPathID";
            case 0x0028140f:
                return "RGBLUTTransferFunction";
            case 0x00281410:
                return "AlphaLUTTransferFunction";

            case 0x00282000:
                return "ICCProfile";
            // The same name as getHex8 returns for 0x00082110.
            case 0x00282110:
                return "LossyImageCompression";
            case 0x00282112:
                return "LossyImageCompressionRatio";
            case 0x00282114:
                return "LossyImageCompressionMethod";

            case 0x00283000:
                return "ModalityLUTSequence";
            case 0x00283002:
                return "LUTDescriptor";
            case 0x00283003:
                return "LUTExplanation";
            case 0x00283004:
                return "ModalityLUTType";
            case 0x00283006:
                return "LUTData";
            case 0x00283010:
                return "VOILUTSequence";
            case 0x00283110:
                return "SoftcopyVOILUTSequence";
            case 0x00284000:
                return "ImagePresentationComments";
            case 0x00285000:
                return "BiPlaneAcquisitionSequence";
            case 0x00286010:
                return "RepresentativeFrameNumber";
            case 0x00286020:
                return "FrameNumbersOfInterest";
            case 0x00286022:
                return "FrameOfInterestDescription";
            case 0x00286023:
                return "FrameOfInterestType";
            case 0x00286030:
                return "MaskPointers";
            case 0x00286040:
                return "RWavePointer";

            case 0x00286100:
                return "MaskSubtractionSequence";
            case 0x00286101:
                return "MaskOperation";
            case 0x00286102:
                return "ApplicableFrameRange";
            case 0x00286110:
                return "MaskFrameNumbers";
            case 0x00286112:
                return "ContrastFrameAveraging";
            case 0x00286114:
                return "MaskSubPixelShift";
            case 0x00286120:
                return "TIDOffset";
            case 0x00286190:
                return "MaskOperationExplanation";
            // This is element 0x7fe0 of group 0x28. It is not PixelData (0x7fe00010), whose group
            // is 0x7fe0, and the two never meet because they take different dispatch paths.
            case 0x00287FE0:
                return "PixelDataProviderURL";
            case 0x00289001:
                return "DataPointRows";
            case 0x00289002:
                return "DataPointColumns";
            case 0x00289003:
                return "SignalDomainColumns";
            case 0x00289099:
                return "LargestMonochromePixelValue";
            case 0x00289108:
                return "DataRepresentation";
            case 0x00289110:
                return "PixelMeasuresSequence";
            case 0x00289132:
                return "FrameVOILUTSequence";
            case 0x00289145:
                return "PixelValueTransformationSequence";
            case 0x00289235:
                return "SignalDomainRows";
            case 0x00289411:
                return "DisplayFilterPercentage";
            case 0x00289415:
                return "FramePixelShiftSequence";
            case 0x00289416:
                return "SubtractionItemID";
            case 0x00289422:
                return "PixelIntensityRelationshipLUTSeq";
            case 0x00289443:
                return "FramePixelDataPropertiesSequence";
            case 0x00289444:
                return "GeometricalProperties";
            case 0x00289445:
                return "GeometricMaximumDistortion";
            case 0x00289446:
                return "ImageProcessingApplied";
            case 0x00289454:
                return "MaskSelectionMode";
            case 0x00289474:
                return "LUTFunction";
            case 0x00289478:
                return "MaskVisibilityPercentage";
            case 0x00289501:
                return "PixelShiftSequence";
            case 0x00289502:
                return "RegionPixelShiftSequence";
            case 0x00289503:
                return "VerticesOfTheRegion";
            case 0x00289506:
                return "PixelShiftFrameRange";
            case 0x00289507:
                return "LUTFrameRange";
            case 0x00289520:
                return "ImageToEquipmentMappingMatrix";
            case 0x00289537:
                return "EquipmentCoordinateSystemID";

            // Reached, for example, by 0x00280001, between ImagePresentationGroupLength and
            // SamplesPerPixel.
            default:
                return "Unknown Group 28 tag";

        }
    }

    /**
     * Entered for group 0x29 (41) and names 15 codes, all with elements in 0x10xx.
     */
    private static String getHex29(final int tagCode) {
        switch (tagCode) {

            // LowerRangeOfPixels1a to 1g sit at 0x00291004 to 0x0029100a. Codes 0x0029100b to
            // 0x00291014 have no label.
            case 0x00291004:
                return "LowerRangeOfPixels1a";
            case 0x00291005:
                return "LowerRangeOfPixels1b";
            case 0x00291006:
                return "LowerRangeOfPixels1c";
            case 0x00291007:
                return "LowerRangeOfPixels1d";
            case 0x00291008:
                return "LowerRangeOfPixels1e";
            case 0x00291009:
                return "LowerRangeOfPixels1f";
            case 0x0029100a:
                return "LowerRangeOfPixels1g";
            // The naming resumes here with 1h and 1i at 0x00291015 and 0x00291016, after the gap
            // above.
            case 0x00291015:
                return "LowerRangeOfPixels1h";
            case 0x00291016:
                return "LowerRangeOfPixels1i";
            case 0x00291017:
                return "LowerRangeOfPixels2";
            case 0x00291018:
                return "UpperRangeOfPixels2";
            case 0x0029101a:
                return "LenOfTotHdrInBytes";
            case 0x00291026:
                return "VersionOfTheHdrStruct";
            case 0x00291034:
                return "AdvantageCompOverflow";
            case 0x00291035:
                return "AdvantageCompUnderflow";

            // Reached, for example, by 0x0029100b or by 0x00291000.
            default:
                return "Unknown Group 29 Tag";

        }

    }

    /**
     * Entered for group 0x32 (50). Labels fall into three blocks, elements 0x00xx, 0x10xx and
     * 0x4000.
     */
    private static String getHex32(final int tagCode) {
        switch (tagCode) {

            // 0x00320000 = 50 × 65536 = 3276800 decimal.
            case 0x00320000:
                return "StudyGroupLength";
            case 0x0032000a:
                return "StudyStatusID";
            case 0x0032000c:
                return "StudyPriorityID";
            case 0x00320012:
                return "StudyIDIssuer";
            case 0x00320032:
                return "StudyVerifiedDate";
            case 0x00320033:
                return "StudyVerifiedTime";
            case 0x00320034:
                return "StudyReadDate";
            case 0x00320035:
                return "StudyReadTime";

            case 0x00321000:
                return "ScheduledStudyStartDate";
            case 0x00321001:
                return "ScheduledStudyStartTime";
            case 0x00321010:
                return "ScheduledStudyStopDate";
            case 0x00321011:
                return "ScheduledStudyStopTime";
            case 0x00321020:
                return "ScheduledStudyLocation";
            case 0x00321021:
                return "ScheduledStudyLocationAETitle";
            case 0x00321030:
                return "ReasonForStudy";
            case 0x00321031:
                return "RequestingPhysicianIDSequence";
            case 0x00321032:
                return "RequestingPhysician";
            case 0x00321033:
                return "RequestingService";
            case 0x00321040:
                return "StudyArrivalDate";
            case 0x00321041:
                return "StudyArrivalTime";
            case 0x00321050:
                return "StudyCompletionDate";
            case 0x00321051:
                return "StudyCompletionTime";
            case 0x00321055:
                return "StudyComponentStatusID";
            case 0x00321060:
                return "RequestedProcedureDescription";
            case 0x00321064:
                return "RequestedProcedureCodeSequence";
            case 0x00321070:
                return "RequestedContrastAgent";

            case 0x00324000:
                return "StudyComments";

            // Reached, for example, by 0x00320001 or by 0x00321002.
            default:
                return "Unknown Group 32 tag";

        }
    }

    /**
     * Entered for group 0x38 (56). It names elements from 0x0004 to 0x4000, and everything else
     * gets the fallback.
     */
    private static String getHex38(final int tagCode) {
        switch (tagCode) {

            // 0x00380004 is the lowest code here, so 0x00380000 to 0x00380003 fall to the
            // fallback.
            case 0x00380004:
                return "ReferencedPatientAliasSequence";
            case 0x00380008:
                return "VisitStatusID";
            case 0x00380010:
                return "AdmissionID";
            case 0x00380011:
                return "IssuerOfAdmissionID";
            case 0x00380016:
                return "RouteOfAdmissions";
            case 0x0038001a:
                return "ScheduledAdmissionDate";
            case 0x0038001b:
                return "ScheduledAdmissionTime";
            case 0x0038001c:
                return "ScheduledDischargeDate";
            case 0x0038001d:
                return "ScheduledDischargeTime";
            case 0x0038001e:
                return "ScheduledPatientInstitResidence";

            case 0x00380020:
                return "AdmittingDate";
            case 0x00380021:
                return "AdmittingTime";
            case 0x00380030:
                return "DischargeDate";
            case 0x00380032:
                return "DischargeTime";
            case 0x00380040:
                return "DischargeDiagnosisDescription";
            case 0x00380044:
                return "DischargeDiagnosisCodeSequence";

            case 0x00380050:
                return "SpecialNeeds";
            case 0x00380060:
                return "ServiceEpisodeID";
            case 0x00380061:
                return "IssuerOfServiceEpisodeID";

            case 0x00380062:
                return "ServiceEpisodeDescription";
            case 0x00380100:
                return "PertinentDocumentsSequence";
            case 0x00380300:
                return "CurrentPatientLocation";
            case 0x00380400:
                return "PatientInstitutionResidence";
            case 0x00380500:
                return "PatientState";
            case 0x00380502:
                return "PatientClinicalTrialParticipSeq";
            case 0x00384000:
                return "VisitComments";

            // Reached, for example, by 0x00380012, between IssuerOfAdmissionID and
            // RouteOfAdmissions.
            default:
                return "Unknown Group 38 tag";

        }
    }

    /**
     * Entered for group 0x3a (58). It names elements from 0x0004 to 0x0302.
     */
    private static String getHex3a(final int tagCode) {
        switch (tagCode) {

            // 0x003a0004 = 58 × 65536 + 4 = 3801092 decimal.
            case 0x003a0004:
                return "WaveformOriginality";
            case 0x003a0005:
                return "NumberOfWaveformChannels";
            case 0x003a0010:
                return "NumberOfWaveformSamples";
            case 0x003a001a:
                return "SamplingFrequency";
            case 0x003a0020:
                return "MultiplexGroupLabel";
            case 0x003a0200:
                return "ChannelDefinitionSequence";
            case 0x003a0202:
                return "WaveformChannelNumber";
            case 0x003a0203:
                return "ChannelLabel";
            case 0x003a0205:
                return "ChannelStatus";
            case 0x003a0208:
                return "ChannelSourceSequence";
            case 0x003a0209:
                return "ChannelSourceModifiersSequence";
            case 0x003a020a:
                return "SourceWaveformSequence";
            case 0x003a020c:
                return "ChannelDerivationDescription";
            case 0x003a0210:
                return "ChannelSensitivity";
            case 0x003a0211:
                return "ChannelSensitivityUnitsSequence";
            case 0x003a0212:
                return "ChannelSensitivityCorrectionFactor";
            case 0x003a0213:
                return "ChannelBaseline";
            case 0x003a0214:
                return "ChannelTimeSkew";
            case 0x003a0215:
                return "ChannelSampleSkew";
            case 0x003a0218:
                return "ChannelOffset";
            case 0x003a021a:
                return "WaveformBitsStored";
            case 0x003a0220:
                return "FilterLowFrequency";
            case 0x003a0221:
                return "FilterHighFrequency";
            case 0x003a0222:
                return "NotchFilterFrequency";
            case 0x003a0223:
                return "NotchFilterBandwidth";
            case 0x003a0230:
                return "WaveformDataDisplayScale";
            case 0x003a0231:
                return "WaveformDisplayBkgCIELabValue";
            case 0x003a0240:
                return "WaveformPresentationGroupSequence";
            case 0x003a0241:
                return "PresentationGroupNumber";
            case 0x003a0242:
                return "ChannelDisplaySequence";
            case 0x003a0244:
                return "ChannelRecommendDisplayCIELabValue";
            case 0x003a0245:
                return "ChannelPosition";
            case 0x003a0246:
                return "DisplayShadingFlag";
            case 0x003a0247:
                return "FractionalChannelDisplayScale";
            case 0x003a0248:
                return "AbsoluteChannelDisplayScale";
            case 0x003a0300:
                return "MultiplexAudioChannelsDescrCodeSeq";
            case 0x003a0301:
                return "ChannelIdentificationCode";
            case 0x003a0302:
                return "ChannelMode";

            // Reached, for example, by 0x003a0201, between 0x003a0200 and 0x003a0202.
            default:
                return "Unknown Group 3a tag";

        }
    }

    /**
     * Entered for group 0x40 (64) and is the second-largest table here. Later labels use
     * upper-case hex digits, which does not change their values.
     */
    private static String getHex40(final int tagCode) {
        switch (tagCode) {

            case 0x00400001:
                return "ScheduledStationAETitle";
            case 0x00400002:
                return "ScheduledProcedureStepStartDate";
            case 0x00400003:
                return "ScheduledProcedureStepStartTime";
            case 0x00400004:
                return "ScheduledProcedureStepEndDate";
            case 0x00400005:
                return "ScheduledProcedureStepEndTime";
            case 0x00400006:
                return "ScheduledPerformingPhysiciansName";
            case 0x00400007:
                return "ScheduledProcedureStepDescription";
            case 0x00400008:
                return "ScheduledProtocolCodeSequence";
            case 0x00400009:
                return "ScheduledProcedureStepID";
            case 0x0040000a:
                return "StageCodeSequence";
            case 0x0040000b:
                return "ScheduledPerformingPhysicianIDSeq";
            case 0x00400010:
                return "ScheduledStationName";
            case 0x00400011:
                return "ScheduledProcedureStepLocation";
            case 0x00400012:
                return "PreMedication";
            case 0x00400020:
                return "ScheduledProcedureStepStatus";
            case 0x00400031:
                return "LocalNamespaceEntityID";
            case 0x00400032:
                return "UniversalEntityID";
            case 0x00400033:
                return "UniversalEntityIDType";
            case 0x00400035:
                return "IdentifierTypeCode";
            case 0x00400036:
                return "AssigningFacilitySequence";
            case 0x00400100:
                return "ScheduledProcedureStepSequence";
            case 0x00400220:
                return "ReferencedNonImageCompositeSOPSeq";
            case 0x00400241:
                return "PerformedStationAETitle";
            case 0x00400242:
                return "PerformedStationName";
            case 0x00400243:
                return "PerformedLocation";
            case 0x00400244:
                return "PerformedProcedureStepStartDate";
            case 0x00400245:
                return "PerformedProcedureStepStartTime";
            case 0x00400250:
                return "PerformedProcedureStepEndDate";
            case 0x00400251:
                return "PerformedProcedureStepEndTime";
            case 0x00400252:
                return "PerformedProcedureStepStatus";
            case 0x00400253:
                return "PerformedProcedureStepID";
            case 0x00400254:
                return "PerformedProcedureStepDescription";
            case 0x00400255:
                return "PerformedProcedureTypeDescription";
            case 0x00400260:
                return "PerformedProtocolCodeSequence";
            case 0x00400261:
                return "PerformedProtocolType";
            case 0x00400270:
                return "ScheduledStepAttributesSequence";
            case 0x00400275:
                return "RequestAttributesSequence";
            case 0x00400280:
                return "CommentsOnPerformedProcedureStep";
            case 0x00400281:
                return "ProcStepDiscontinueReasonCodeSeq";
            case 0x00400293:
                return "QuantitySequence";
            case 0x00400294:
                return "Quantity";
            case 0x00400295:
                return "MeasuringUnitsSequence";
            case 0x00400296:
                return "BillingItemSequence";
            case 0x00400300:
                return "TotalTimeOfFluoroscopy";
            case 0x00400301:
                return "TotalNumberOfExposures";
            case 0x00400302:
                return "EntranceDose";
            case 0x00400303:
                return "ExposedArea";
            case 0x00400306:
                return "DistanceSourceToEntrance";
            case 0x00400307:
                return "DistanceSourceToSupport";
            case 0x0040030e:
                return "ExposureDoseSequence";
            case 0x00400310:
                return "CommentsOnRadiationDose";
            case 0x00400312:
                return "XRayOutput";
            case 0x00400314:
                return "HalfValueLayer";
            case 0x00400316:
                return "OrganDose";
            case 0x00400318:
                return "OrganExposed";
            case 0x00400320:
                return "BillingProcedureStepSequence";
            case 0x00400321:
                return "FilmConsumptionSequence";
            case 0x00400324:
                return "BillingSuppliesAndDevicesSequence";
            // getHex8 returns ReferencedProcedureStepSequence as well, for 0x00081111.
            case 0x00400330:
                return "ReferencedProcedureStepSequence";
            case 0x00400340:
                return "PerformedSeriesSequence";
            case 0x00400400:
                return "CommentsOnScheduledProcedureStep";
            case 0x00400440:
                return "ProtocolContextSequence";
            case 0x00400441:
                return "ContentItemModifierSequence";
            case 0x0040050a:
                return "SpecimenAccessionNumber";
            case 0x00400512:
                return "ContainerIdentifier";
            case 0x0040051a:
                return "ContainerDescription";
            case 0x00400550:
                return "SpecimenSequence";
            case 0x00400551:
                return "SpecimenIdentifier";
            case 0x00400552:
                return "SpecimenDescriptionSequenceTrial";
            case 0x00400553:
                return "SpecimenDescriptionTrial";
            case 0x00400554:
                return "SpecimenUID";
            case 0x00400555:
                return "AcquisitionContextSequence";
            case 0x00400556:
                return "AcquisitionContextDescription";
            case 0x0040059a:
                return "SpecimenTypeCodeSequence";
            case 0x00400600:
                return "SpecimenShortDescription";
            case 0x004006fa:
                return "SlideIdentifier";
            case 0x0040071a:
                return "ImageCenterPointCoordinatesSeq";
            case 0x0040072a:
                return "XOffsetInSlideCoordinateSystem";
            case 0x0040073a:
                return "YOffsetInSlideCoordinateSystem";
            case 0x0040074a:
                return "ZOffsetInSlideCoordinateSystem";
            case 0x004008d8:
                return "PixelSpacingSequence";
            case 0x004008da:
                return "CoordinateSystemAxisCodeSequence";
            case 0x004008ea:
                return "MeasurementUnitsCodeSequence";
            case 0x004009f8:
                return "VitalStainCodeSequenceTrial";
            case 0x00401001:
                return "RequestedProcedureID";
            case 0x00401002:
                return "ReasonForRequestedProcedure";
            case 0x00401003:
                return "RequestedProcedurePriority";
            case 0x00401004:
                return "PatientTransportArrangements";
            case 0x00401005:
                return "RequestedProcedureLocation";
            // Another name containing a hyphen. More of these follow at 0x00402006 and 0x00402007.
            case 0x00401006:
                return "PlacerOrderNumber-Procedure";
            case 0x00401007:
                return "FillerOrderNumber-Procedure";
            case 0x00401008:
                return "ConfidentialityCode";
            case 0x00401009:
                return "ReportingPriority";
            case 0x0040100a:
                return "ReasonForRequestedProcedureCodeSeq";
            case 0x00401010:
                return "NamesOfIntendedRecipientsOfResults";
            case 0x00401011:
                return "IntendedRecipientsOfResultsIDSeq";
            case 0x00401101:
                return "PersonIdentificationCodeSequence";
            case 0x00401102:
                return "PersonAddress";
            case 0x00401103:
                return "PersonTelephoneNumbers";
            case 0x00401400:
                return "RequestedProcedureComments";
            case 0x00402001:
                return "ReasonForImagingServiceRequest";
            case 0x00402004:
                return "IssueDateOfImagingServiceRequest";
            case 0x00402005:
                return "IssueTimeOfImagingServiceRequest";
            case 0x00402006:
                return "PlacerOrderNum-ImagingServiceReq";
            case 0x00402007:
                return "FillerOrderNum-ImagingServiceReq";
            case 0x00402008:
                return "OrderEnteredBy";
            case 0x00402009:
                return "OrderEntererLocation";
            case 0x00402010:
                return "OrderCallbackPhoneNumber";
            case 0x00402016:
                return "PlacerOrderNum-ImagingServiceReq";
            case 0x00402017:
                return "FillerOrderNum-ImagingServiceReq";
            case 0x00402400:
                return "ImagingServiceRequestComments";
            case 0x00403001:
                return "ConfidentialityOnPatientDataDescr";
            case 0x00404001:
                return "GenPurposeScheduledProcStepStatus";
            case 0x00404002:
                return "GenPurposePerformedProcStepStatus";
            case 0x00404003:
                return "GenPurposeSchedProcStepPriority";
            case 0x00404004:
                return "SchedProcessingApplicationsCodeSeq";
            case 0x00404005:
                return "SchedProcedureStepStartDateAndTime";
            case 0x00404006:
                return "MultipleCopiesFlag";
            case 0x00404007:
                return "PerformedProcessingAppsCodeSeq";
            case 0x00404009:
                return "HumanPerformerCodeSequence";
            case 0x00404010:
                return "SchedProcStepModificationDateTime";
            case 0x00404011:
                return "ExpectedCompletionDateAndTime";
            case 0x00404015:
                return "ResultingGenPurposePerfProcStepSeq";
            case 0x00404016:
                return "RefGenPurposeSchedProcStepSeq";
            case 0x00404018:
                return "ScheduledWorkitemCodeSequence";
            case 0x00404019:
                return "PerformedWorkitemCodeSequence";
            case 0x00404020:
                return "InputAvailabilityFlag";
            case 0x00404021:
                return "InputInformationSequence";
            case 0x00404022:
                return "RelevantInformationSequence";
            case 0x00404023:
                return "RefGenPurSchedProcStepTransUID";
            case 0x00404025:
                return "ScheduledStationNameCodeSequence";
            case 0x00404026:
                return "ScheduledStationClassCodeSequence";
            case 0x00404027:
                return "SchedStationGeographicLocCodeSeq";
            case 0x00404028:
                return "PerformedStationNameCodeSequence";
            case 0x00404029:
                return "PerformedStationClassCodeSequence";
            case 0x00404030:
                return "PerformedStationGeogLocCodeSeq";
            case 0x00404031:
                return "RequestedSubsequentWorkItemCodeSeq";
            case 0x00404032:
                return "NonDICOMOutputCodeSequence";
            case 0x00404033:
                return "OutputInformationSequence";
            case 0x00404034:
                return "ScheduledHumanPerformersSequence";
            case 0x00404035:
                return "ActualHumanPerformersSequence";
            case 0x00404036:
                return "HumanPerformersOrganization";
            case 0x00404037:
                return "HumanPerformerName";
            case 0x00404040:
                return "RawDataHandling";
            case 0x00408302:
                return "EntranceDoseInMilliGy";
            case 0x00409094:
                return "RefImageRealWorldValueMappingSeq";
            case 0x00409096:
                return "RealWorldValueMappingSequence";
            case 0x00409098:
                return "PixelValueMappingCodeSequence";
            case 0x00409210:
                return "LUTLabel";
            case 0x00409211:
                return "RealWorldValueLastValueMapped";
            case 0x00409212:
                return "RealWorldValueLUTData";
            case 0x00409216:
                return "RealWorldValueFirstValueMapped";
            case 0x00409224:
                return "RealWorldValueIntercept";
            case 0x00409225:
                return "RealWorldValueSlope";
            // From 0x0040A010 on, labels use upper-case A, B, D and E. They equal the lower-case
            // forms, so for example 0x0040A07a is the same value as 0x0040a07a.
            case 0x0040A010:
                return "RelationshipType";
            case 0x0040A027:
                return "VerifyingOrganization";
            case 0x0040A030:
                return "VerificationDateTime";
            case 0x0040A032:
                return "ObservationDateTime";
            case 0x0040A040:
                return "ValueType";
            case 0x0040A043:
                return "ConceptNameCodeSequence";
            case 0x0040A050:
                return "ContinuityOfContent";
            case 0x0040A073:
                return "VerifyingObserverSequence";
            case 0x0040A075:
                return "VerifyingObserverName";
            case 0x0040A078:
                return "AuthorObserverSequence";
            case 0x0040A07a:
                return "ParticipantSequence";
            case 0x0040A07c:
                return "CustodialOrganizationSequence";
            case 0x0040A080:
                return "ParticipationType";
            case 0x0040A082:
                return "ParticipationDateTime";
            case 0x0040A084:
                return "ObserverType";
            case 0x0040A088:
                return "VerifyingObserverIdentCodeSequence";
            case 0x0040A090:
                return "EquivalentCDADocumentSequence";
            case 0x0040A0b0:
                return "ReferencedWaveformChannels";
            case 0x0040A120:
                return "DateTime";
            case 0x0040A121:
                return "Date";
            case 0x0040A122:
                return "Time";
            case 0x0040A123:
                return "PersonName";
            case 0x0040A124:
                return "UID";
            case 0x0040A130:
                return "TemporalRangeType";
            case 0x0040A132:
                return "ReferencedSamplePositions";
            case 0x0040A136:
                return "ReferencedFrameNumbers";
            case 0x0040A138:
                return "ReferencedTimeOffsets";
            case 0x0040A13a:
                return "ReferencedDateTime";
            case 0x0040A160:
                return "TextValue";
            case 0x0040A168:
                return "ConceptCodeSequence";
            case 0x0040A170:
                return "PurposeOfReferenceCodeSequence";
            case 0x0040A180:
                return "AnnotationGroupNumber";
            case 0x0040A195:
                return "ModifierCodeSequence";
            case 0x0040A300:
                return "MeasuredValueSequence";
            case 0x0040A301:
                return "NumericValueQualifierCodeSequence";
            case 0x0040A30a:
                return "NumericValue";
            case 0x0040A353:
                return "AddressTrial";
            case 0x0040A354:
                return "TelephoneNumberTrial";
            case 0x0040A360:
                return "PredecessorDocumentsSequence";
            case 0x0040A370:
                return "ReferencedRequestSequence";
            case 0x0040A372:
                return "PerformedProcedureCodeSequence";
            case 0x0040A375:
                return "CurrentRequestedProcEvidenceSeq";
            case 0x0040A385:
                return "PertinentOtherEvidenceSequence";
            case 0x0040A390:
                return "HL7StructuredDocumentRefSeq";
            case 0x0040A491:
                return "CompletionFlag";
            case 0x0040A492:
                return "CompletionFlagDescription";
            case 0x0040A493:
                return "VerificationFlag";
            case 0x0040A494:
                return "ArchiveRequested";
            case 0x0040A496:
                return "PreliminaryFlag";
            case 0x0040A504:
                return "ContentTemplateSequence";
            case 0x0040A525:
                return "IdenticalDocumentsSequence";
            case 0x0040A730:
                return "ContentSequence";
            case 0x0040B020:
                return "AnnotationSequence";
            // 0x0040DB00 to 0x0040DB73 form a block whose elements have high byte 0xDB.
            case 0x0040DB00:
                return "TemplateIdentifier";
            case 0x0040DB06:
                return "TemplateVersion";
            case 0x0040DB07:
                return "TemplateLocalVersion";
            case 0x0040DB0B:
                return "TemplateExtensionFlag";
            case 0x0040DB0C:
                return "TemplateExtensionOrganizationUID";
            case 0x0040DB0D:
                return "TemplateExtensionCreatorUID";
            case 0x0040DB73:
                return "ReferencedContentItemIdentifier";

            case 0x0040E001:
                return "HL7InstanceIdentifier";
            case 0x0040E004:
                return "HL7DocumentEffectiveTime";
            case 0x0040E006:
                return "HL7DocumentTypeCodeSequence";
            case 0x0040E010:
                return "RetrieveURI";
            case 0x0040E011:
                return "RetrieveLocationUID";

            // Reached, for example, by 0x00400000 or by 0x0040A011.
            default:
                return "Unknown Group 40 tag";

        }
    }

    /**
     * Entered for group 0x42 (66) and names five consecutive codes, 0x00420010 to 0x00420014.
     */
    private static String getHex42(final int tagCode) {
        switch (tagCode) {
            case 0x00420010:
                return "DocumentTitle";
            case 0x00420011:
                return "EncapsulatedDocument";
            case 0x00420012:
                return "MIMETypeOfEncapsulatedDocument";
            case 0x00420013:
                return "SourceInstanceSequence";
            case 0x00420014:
                return "ListOfMIMETypes";
            // Every other group 0x42 code returns this, for example 0x0042000f and 0x00420015 on
            // either side of the run.
            default:
                return "Unknown Group 42 Tag";
        }
    }

    /**
     * Entered for group 0x43 (67). Labels run almost unbroken from 0x00431001 to 0x0043104e, then
     * jump to 0x0043106f at most.
     */
    private static String getHex43(final int tagCode) {
        switch (tagCode) {

            case 0x00431001:
                return "BitmapOfPrescanOptions";
            case 0x00431002:
                return "GradientOffsetInX";
            case 0x00431003:
                return "GradientOffsetInY";
            case 0x00431004:
                return "GradientOffsetInZ";
            case 0x00431005:
                return "ImgIsOriginalOrUnoriginal";
            case 0x00431006:
                return "NumberOfEPIShots";
            case 0x00431007:
                return "ViewsPerSegment";
            case 0x00431008:
                return "RespiratoryRateBpm";
            case 0x00431009:
                return "RespiratoryTriggerPoint";
            case 0x0043100a:
                return "TypeOfReceiverUsed";
            case 0x0043100b:
                return "PeakRateOfChangeOfGradientField";
            case 0x0043100c:
                return "LimitsInUnitsOfPercent";
            case 0x0043100d:
                return "PSDEstimatedLimit";
            case 0x0043100e:
                return "PSDEstimatedLimitInTeslaPerSecond";
            case 0x0043100f:
                return "Saravghead";
            case 0x00431010:
                return "WindowValue";
            case 0x00431011:
                return "TotalInputViews";
            case 0x00431012:
                return "X-RayChain";
            case 0x00431013:
                return "DeconKernelParameters";
            case 0x00431014:
                return "CalibrationParameters";
            case 0x00431015:
                return "TotalOutputViews";
            case 0x00431016:
                return "NumberOfOverranges";
            case 0x00431017:
                return "IBHImageScaleFactors";
            case 0x00431018:
                return "BBHCoefficients";
            case 0x00431019:
                return "NumberOfBBHChainsToBlend";
            case 0x0043101a:
                return "StartingChannelNumber";
            case 0x0043101b:
                return "PpscanParameters";
            case 0x0043101c:
                return "GEImageIntegrity";
            case 0x0043101d:
                return "LevelValue";
            case 0x0043101e:
                return "DeltaStartTime";
            case 0x0043101f:
                return "MaxOverrangesInAView";
            case 0x00431020:
                return "AvgOverrangesAllViews";
            case 0x00431021:
                return "CorrectedAfterGlowTerms";
            case 0x00431025:
                return "ReferenceChannels";
            case 0x00431026:
                return "NoViewsRefChansBlocked";
            case 0x00431027:
                return "ScanPitchRatio";
            case 0x00431028:
                return "UniqueImageIden";
            case 0x00431029:
                return "HistogramTables";
            case 0x0043102a:
                return "UserDefinedData";
            case 0x0043102b:
                return "PrivateScanOptions";
            case 0x0043102c:
                return "EffectiveEchoSpacing";
            case 0x0043102d:
                return "StringSlopField1";
            case 0x0043102e:
                return "StringSlopField2";
            // 0x0043102f and 0x00431030 both return RawDataType, and 0x00431032 returns it too.
            // RawDataType also comes from getHex19 for 0x001910d0.
            case 0x0043102f:
                return "RawDataType";
            case 0x00431030:
                return "RawDataType";
            // 0x00431031 sits between two RawDataType codes with a different name, so neighbouring
            // codes cannot be assumed to share a name.
            case 0x00431031:
                return "RACordOfTargetReconCenter";
            case 0x00431032:
                return "RawDataType";
            case 0x00431033:
                return "NegScanspacing";
            case 0x00431034:
                return "OffsetFrequency";
            case 0x00431035:
                return "UserUsageTag";
            case 0x00431036:
                return "UserFillMapMSW";
            case 0x00431037:
                return "UserFillMapLSW";
            // These names contain hyphens ("User25-48", "SlopInt6-9", and "SlopInt10-17" at
            // 0x00431060), so they are plain text, not usable as identifiers.
            case 0x00431038:
                return "User25-48";
            case 0x00431039:
                return "SlopInt6-9";
            case 0x00431040:
                return "TriggerOnPosition";
            case 0x00431041:
                return "DegreeOfRotation";
            case 0x00431042:
                return "DASTriggerSource";
            case 0x00431043:
                return "DASFpaGain";
            case 0x00431044:
                return "DASOutputSource";
            case 0x00431045:
                return "DASAdInput";
            case 0x00431046:
                return "DASCalMode";
            case 0x00431047:
                return "DASCalFrequency";
            case 0x00431048:
                return "DASRegXm";
            case 0x00431049:
                return "DASAutoZero";
            case 0x0043104a:
                return "StartingChannelOfView";
            case 0x0043104b:
                return "DASXmPattern";
            case 0x0043104c:
                return "TGGCTriggerMode";
            case 0x0043104d:
                return "StartScanToXrayOnDelay";
            case 0x0043104e:
                return "DurationOfXrayOn";
            // Codes 0x0043104f to 0x0043105f have no label. The table resumes at 0x00431060.
            case 0x00431060:
                return "SlopInt10-17";
            case 0x00431061:
                return "ScannerStudyEntityUID";
            case 0x00431062:
                return "ScannerStudyID";
            case 0x0043106f:
                return "ScannerTableEntry";

            // Reached, for example, by 0x00431022, 0x00431050 or 0x00431063.
            default:
                return "Unknown Group 43 Tag";

        }

    }

    /**
     * Entered for group 0x44 (68) and names 14 codes, from 0x00440001 to 0x00440019.
     */
    private static String getHex44(final int tagCode) {
        switch (tagCode) {
            case 0x00440001:
                return "ProductPackageIdentifier";
            case 0x00440002:
                return "SubstanceAdministrationApproval";
            case 0x00440003:
                return "ApprovalStatusFurtherDescription";
            case 0x00440004:
                return "ApprovalStatusDateTime";
            case 0x00440007:
                return "ProductTypeCodeSequence";
            case 0x00440008:
                return "ProductName";
            case 0x00440009:
                return "ProductDescription";
            case 0x0044000a:
                return "ProductLotIdentifier";
            case 0x0044000b:
                return "ProductExpirationDateTime";
            case 0x00440010:
                return "SubstanceAdministrationDateTime";
            case 0x00440011:
                return "SubstanceAdministrationNotes";
            case 0x00440012:
                return "SubstanceAdministrationDeviceID";
            case 0x00440013:
                return "ProductParameterSequence";
            case 0x00440019:
                return "SubstanceAdminParameterSeq";

            // Reached, for example, by 0x00440005 or 0x00440014.
            default:
                return "Unknown Group 44 Tag";

        }

    }

    /**
     * Entered for group 0x45 (69). Every element from 0x1001 to 0x1022, 34 codes in a row, is
     * named. 0x00451000 and 0x00451023 are not.
     */
    private static String getHex45(final int tagCode) {
        switch (tagCode) {
            // 0x00451001 = 69 × 65536 + 0x1001 = 4526081 decimal.
            case 0x00451001:
                return "NumberOfMacroRowsInDetector";
            case 0x00451002:
                return "MacroWidthAtISOCenter";
            case 0x00451003:
                return "DASType";
            case 0x00451004:
                return "DASGain";
            case 0x00451005:
                return "DASTemperature";
            case 0x00451006:
                return "TableDirectionInOrOut";
            case 0x00451007:
                return "ZSmoothingFactor";
            case 0x00451008:
                return "ViewWeightingMode";
            case 0x00451009:
                return "SigmaRowNumberWhichRowsWereUsed";
            case 0x0045100a:
                return "MinimumDasValueFoundInTheScanData";
            case 0x0045100b:
                return "MaximumOffsetShiftValueUsed";
            case 0x0045100c:
                return "NumberOfViewsShifted";
            case 0x0045100d:
                return "ZTrackingFlag";
            case 0x0045100e:
                return "MeanZError";
            case 0x0045100f:
                return "ZTrackingMaximumError";
            case 0x00451010:
                return "StartingViewForRow2a";
            case 0x00451011:
                return "NumberOfViewsInRow2a";
            case 0x00451012:
                return "StartingViewForRow1a";
            case 0x00451013:
                return "SigmaMode";
            case 0x00451014:
                return "NumberOfViewsInRow1a";
            case 0x00451015:
                return "StartingViewForRow2b";
            case 0x00451016:
                return "NumberOfViewsInRow2b";
            case 0x00451017:
                return "StartingViewForRow1b";
            case 0x00451018:
                return "NumberOfViewsInRow1b";
            case 0x00451019:
                return "AirFilterCalibrationDate";
            case 0x0045101a:
                return "AirFilterCalibrationTime";
            case 0x0045101b:
                return "PhantomCalibrationDate";
            case 0x0045101c:
                return "PhantomCalibrationTime";
            case 0x0045101d:
                return "ZSlopeCalibrationDate";
            case 0x0045101e:
                return "ZSlopeCalibrationTime";
            case 0x0045101f:
                return "CrosstalkCalibrationDate";
            case 0x00451020:
                return "CrosstalkCalibrationTime";

            case 0x00451021:
                return "IterboneOptionFlag";
            case 0x00451022:
                return "PeristalticFlagOption";

            // Reached only by group 0x45 codes outside the 0x00451001 to 0x00451022 run.
            default:
                return "Unknown Group 45 Tag";

        }

    }

    /**
     * Entered for group 0x46 (70). It names elements from 0x0012 to 0x0147 with gaps.
     */
    private static String getHex46(final int tagCode) {
        switch (tagCode) {
            case 0x00460012:
                return "LensDescription";
            case 0x00460014:
                return "RightLensSequence";
            case 0x00460015:
                return "LeftLensSequence";
            case 0x00460018:
                return "CylinderSequence";
            case 0x00460028:
                return "PrismSequence";
            case 0x00460030:
                return "HorizontalPrismPower";
            case 0x00460032:
                return "HorizontalPrismBase";
            case 0x00460034:
                return "VerticalPrismPower";
            case 0x00460036:
                return "VerticalPrismBase";
            case 0x00460038:
                return "LensSegmentType";
            case 0x00460040:
                return "OpticalTransmittance";
            case 0x00460042:
                return "ChannelWidth";
            case 0x00460044:
                return "PupilSize";
            case 0x00460046:
                return "CornealSize";
            case 0x00460060:
                return "DistancePupillaryDistance";
            case 0x00460062:
                return "NearPupillaryDistance";
            case 0x00460064:
                return "OtherPupillaryDistance";
            case 0x00460075:
                return "RadiusOfCurvature";
            case 0x00460076:
                return "KeratometricPower";
            case 0x00460077:
                return "KeratometricAxis";
            case 0x00460092:
                return "BackgroundColor";
            case 0x00460094:
                return "Optotype";
            case 0x00460095:
                return "OptotypePresentation";
            case 0x00460100:
                return "AddNearSequence";
            case 0x00460101:
                return "AddIntermediateSequence";
            case 0x00460102:
                return "AddOtherSequence";
            case 0x00460104:
                return "AddPower";
            case 0x00460106:
                return "ViewingDistance";
            case 0x00460125:
                return "ViewingDistanceType";
            case 0x00460135:
                return "VisualAcuityModifiers";
            case 0x00460137:
                return "DecimalVisualAcuity";
            case 0x00460139:
                return "OptotypeDetailedDefinition";
            case 0x00460146:
                return "SpherePower";
            case 0x00460147:
                return "CylinderPower";

            // Reached, for example, by 0x00460013 or 0x00460148.
            default:
                return "Unknown Group 46 Tag";

        }

    }

    /**
     * Entered for group 0x50 (80) and names ten codes, from 0x00500004 to 0x00500020.
     */
    private static String getHex50(final int tagCode) {
        switch (tagCode) {
            case 0x00500004:
                return "CalibrationImage";
            case 0x00500010:
                return "DeviceSequence";
            case 0x00500014:
                return "DeviceLength";
            case 0x00500015:
                return "ContainerComponentWidth";
            case 0x00500016:
                return "DeviceDiameter";
            case 0x00500017:
                return "DeviceDiameterUnits";
            case 0x00500018:
                return "DeviceVolume";
            case 0x00500019:
                return "InterMarkerDistance";
            // The upper-case B in 0x0050001B makes it equal to 0x0050001b. 0x0050001a is not
            // listed.
            case 0x0050001B:
                return "ContainerComponentID";
            case 0x00500020:
                return "DeviceDescription";

            // Reached, for example, by 0x0050001a or 0x00500000.
            default:
                return "Unknown Group 50 Tag";

        }

    }

    /**
     * Entered for group 0x54 (84). It names elements from 0x0010 to 0x1401.
     */
    private static String getHex54(final int tagCode) {
        switch (tagCode) {
            // 0x00540010 = 84 × 65536 + 16 = 5505040 decimal.
            case 0x00540010:
                return "EnergyWindowVector";
            case 0x00540011:
                return "NumberOfEnergyWindows";
            case 0x00540012:
                return "EnergyWindowInformationSequence";
            case 0x00540013:
                return "EnergyWindowRangeSequence";
            case 0x00540014:
                return "EnergyWindowLowerLimit";
            case 0x00540015:
                return "EnergyWindowUpperLimit";
            case 0x00540016:
                return "RadiopharmaceuticalInformationSeq";
            case 0x00540017:
                return "ResidualSyringeCounts";
            case 0x00540018:
                return "EnergyWindowName";
            case 0x00540020:
                return "DetectorVector";
            case 0x00540021:
                return "NumberOfDetectors";
            case 0x00540022:
                return "DetectorInformationSequence";
            case 0x00540030:
                return "PhaseVector";
            case 0x00540031:
                return "NumberOfPhases";
            case 0x00540032:
                return "PhaseInformationSequence";
            case 0x00540033:
                return "NumberOfFramesInPhase";
            case 0x00540036:
                return "PhaseDelay";
            case 0x00540038:
                return "PauseBetweenFrames";
            case 0x00540039:
                return "PhaseDescription";
            case 0x00540050:
                return "RotationVector";
            case 0x00540051:
                return "NumberOfRotations";
            case 0x00540052:
                return "RotationInformationSequence";
            case 0x00540053:
                return "NumberOfFramesInRotation";
            case 0x00540060:
                return "RRIntervalVector";
            case 0x00540061:
                return "NumberOfRRIntervals";
            case 0x00540062:
                return "GatedInformationSequence";
            case 0x00540063:
                return "DataInformationSequence";
            case 0x00540070:
                return "TimeSlotVector";
            case 0x00540071:
                return "NumberOfTimeSlots";
            case 0x00540072:
                return "TimeSlotInformationSequence";
            case 0x00540073:
                return "TimeSlotTime";
            case 0x00540080:
                return "SliceVector";
            case 0x00540081:
                return "NumberOfSlices";
            case 0x00540090:
                return "AngularViewVector";
            case 0x00540100:
                return "TimeSliceVector";
            case 0x00540101:
                return "NumberOfTimeSlices";
            case 0x00540200:
                return "StartAngle";
            case 0x00540202:
                return "TypeOfDetectorMotion";
            case 0x00540210:
                return "TriggerVector";
            case 0x00540211:
                return "NumberOfTriggersInPhase";
            case 0x00540220:
                return "ViewCodeSequence";
            case 0x00540222:
                return "ViewModifierCodeSequence";
            case 0x00540300:
                return "RadionuclideCodeSequence";
            case 0x00540302:
                return "AdministrationRouteCodeSequence";
            case 0x00540304:
                return "RadiopharmaceuticalCodeSequence";
            case 0x00540306:
                return "CalibrationDataSequence";
            case 0x00540308:
                return "EnergyWindowNumber";
            case 0x00540400:
                return "ImageID";
            case 0x00540410:
                return "PatientOrientationCodeSequence";
            case 0x00540412:
                return "PatientOrientationModifierCodeSeq";
            case 0x00540414:
                return "PatientGantryRelationshipCodeSeq";
            case 0x00540500:
                return "SliceProgressionDirection";
            case 0x00541000:
                return "SeriesType";
            case 0x00541001:
                return "Units";
            case 0x00541002:
                return "CountsSource";
            case 0x00541004:
                return "ReprojectionMethod";
            case 0x00541100:
                return "RandomsCorrectionMethod";
            case 0x00541101:
                return "AttenuationCorrectionMethod";
            case 0x00541102:
                return "DecayCorrection";
            case 0x00541103:
                return "ReconstructionMethod";
            case 0x00541104:
                return "DetectorLinesOfResponseUsed";
            case 0x00541105:
                return "ScatterCorrectionMethod";
            case 0x00541200:
                return "AxialAcceptance";
            case 0x00541201:
                return "AxialMash";
            case 0x00541202:
                return "TransverseMash";
            case 0x00541203:
                return "DetectorElementSize";
            case 0x00541210:
                return "CoincidenceWindowWidth";
            case 0x00541220:
                return "SecondaryCountsType";
            case 0x00541300:
                return "FrameReferenceTime";
            case 0x00541310:
                return "PrimaryCountsAccumulated";
            case 0x00541311:
                return "SecondaryCountsAccumulated";
            case 0x00541320:
                return "SliceSensitivityFactor";
            case 0x00541321:
                return "DecayFactor";
            case 0x00541322:
                return "DoseCalibrationFactor";
            case 0x00541323:
                return "ScatterFractionFactor";
            case 0x00541324:
                return "DeadTimeFactor";
            case 0x00541330:
                return "ImageIndex";
            case 0x00541400:
                return "CountsIncluded";
            case 0x00541401:
                return "DeadTimeCorrectionFlag";

            // Reached, for example, by 0x00540019, between EnergyWindowName and DetectorVector.
            default:
                return "Unknown Group 54 Tag";

        }

    }

    /**
     * Entered for group 0x60 (96) and names seven codes, from 0x00603000 to 0x00603020.
     */
    private static String getHex60(final int tagCode) {
        switch (tagCode) {
            case 0x00603000:
                return "HistogramSequence";
            case 0x00603002:
                return "HistogramNumberOfBins";
            case 0x00603004:
                return "HistogramFirstBinValue";
            case 0x00603006:
                return "HistogramLastBinValue";
            case 0x00603008:
                return "HistogramBinWidth";
            case 0x00603010:
                return "HistogramExplanation";
            case 0x00603020:
                return "HistogramData";

            // Reached, for example, by 0x00603001 or 0x00603012.
            default:
                return "Unknown Group 60 Tag";
        }
    }

    /**
     * Entered for group 0x62 (98) and names 15 codes, 0x00620001 to 0x00620010 except 0x00620007.
     */
    private static String getHex62(final int tagCode) {
        switch (tagCode) {
            case 0x00620001:
                return "SegmentationType";
            case 0x00620002:
                return "SegmentSequence";
            case 0x00620003:
                return "SegmentedPropertyCategoryCodeSeq";
            case 0x00620004:
                return "SegmentNumber";
            case 0x00620005:
                return "SegmentLabel";
            case 0x00620006:
                return "SegmentDescription";
            // 0x00620007 has no label between SegmentDescription and this case, so it returns the
            // fallback.
            case 0x00620008:
                return "SegmentAlgorithmType";
            case 0x00620009:
                return "SegmentAlgorithmName";
            case 0x0062000A:
                return "SegmentIdentificationSequence";
            case 0x0062000B:
                return "ReferencedSegmentNumber";
            case 0x0062000C:
                return "RecommendedDisplayGrayscaleValue";
            case 0x0062000D:
                return "RecommendedDisplayCIELabValue";
            case 0x0062000E:
                return "MaximumFractionalValue";
            case 0x0062000F:
                return "SegmentedPropertyTypeCodeSequence";
            case 0x00620010:
                return "SegmentationFractionalType";

            // Reached by 0x00620007, 0x00620000 or anything above 0x00620010.
            default:
                return "Unknown Group 62 Tag";
        }
    }

    /**
     * Entered when getTagAsString sees decimal 100 (0x64) as the group. It names eight codes.
     */
    private static String getHex64(final int tagCode) {
        switch (tagCode) {
            case 0x00640002:
                return "DeformableRegistrationSequence";
            case 0x00640003:
                return "SourceFrameOfReferenceUID";
            case 0x00640005:
                return "DeformableRegistrationGridSequence";
            case 0x00640007:
                return "GridDimensions";
            case 0x00640008:
                return "GridResolution";
            case 0x00640009:
                return "VectorGridData";
            // The upper-case F makes no difference, so 0x0064000F equals 0x0064000f. 0x0064000a to
            // 0x0064000e are not listed.
            case 0x0064000F:
                return "PreDeformationMatrixRegistSeq";
            case 0x00640010:
                return "PostDeformationMatrixRegistSeq";

            // Reached, for example, by 0x00640004, 0x00640006 or 0x0064000a.
            default:
                return "Unknown Group 64 Tag";
        }
    }

    /**
     * Entered when the group is decimal 102 (0x66). It names elements from 0x0001 to 0x0036 with
     * gaps.
     */
    private static String getHex66(final int tagCode) {
        switch (tagCode) {
            case 0x00660001:
                return "NumberOfSurfaces";
            case 0x00660002:
                return "SurfaceSequence";
            case 0x00660003:
                return "SurfaceNumber";
            case 0x00660004:
                return "SurfaceComments";
            case 0x00660009:
                return "SurfaceProcessing";
            case 0x0066000A:
                return "SurfaceProcessingRatio";
            case 0x0066000E:
                return "FiniteVolume";
            case 0x00660010:
                return "Manifold";
            case 0x00660011:
                return "SurfacePointsSequence";
            case 0x00660015:
                return "NumberOfSurfacePoints";
            case 0x00660016:
                return "PointCoordinatesData";
            case 0x00660017:
                return "PointPositionAccuracy";
            case 0x00660018:
                return "MeanPointDistance";
            case 0x00660019:
                return "MaximumPointDistance";
            case 0x0066001B:
                return "AxisOfRotation";
            case 0x0066001C:
                return "CenterOfRotation";
            case 0x0066001E:
                return "NumberOfVectors";
            case 0x0066001F:
                return "VectorDimensionality";
            case 0x00660020:
                return "VectorAccuracy";
            case 0x00660021:
                return "VectorCoordinateData";
            case 0x00660023:
                return "TrianglePointIndexList";
            case 0x00660024:
                return "EdgePointIndexList";
            case 0x00660025:
                return "VertexPointIndexList";
            case 0x00660026:
                return "TriangleStripSequence";
            case 0x00660027:
                return "TriangleFanSequence";
            case 0x00660028:
                return "LineSequence";
            case 0x00660029:
                return "PrimitivePointIndexList";
            case 0x0066002A:
                return "SurfaceCount";
            case 0x0066002F:
                return "AlgorithmFamilyCodeSequ";
            case 0x00660031:
                return "AlgorithmVersion";
            case 0x00660032:
                return "AlgorithmParameters";
            case 0x00660034:
                return "FacetSequence";
            case 0x00660036:
                return "AlgorithmName";

            // Reached, for example, by 0x00660005 or 0x00660035.
            default:
                return "Unknown Group 66 Tag";
        }
    }

    /**
     * Entered when the group is decimal 112 (0x70). It names elements from 0x0001 to 0x0405 in
     * several blocks.
     */
    private static String getHex70(final int tagCode) {
        switch (tagCode) {
            case 0x00700001:
                return "GraphicAnnotationSequence";
            case 0x00700002:
                return "GraphicLayer";
            case 0x00700003:
                return "BoundingBoxAnnotationUnits";
            case 0x00700004:
                return "AnchorPointAnnotationUnits";
            case 0x00700005:
                return "GraphicAnnotationUnits";
            case 0x00700006:
                return "UnformattedTextValue";
            case 0x00700008:
                return "TextObjectSequence";
            case 0x00700009:
                return "GraphicObjectSequence";
            case 0x00700010:
                return "BoundingBoxTopLeftHandCorner";
            case 0x00700011:
                return "BoundingBoxBottomRightHandCorner";
            case 0x00700012:
                return "BoundingBoxTextHorizJustification";
            case 0x00700014:
                return "AnchorPoint";
            case 0x00700015:
                return "AnchorPointVisibility";
            case 0x00700020:
                return "GraphicDimensions";
            case 0x00700021:
                return "NumberOfGraphicPoints";
            case 0x00700022:
                return "GraphicData";
            case 0x00700023:
                return "GraphicType";
            case 0x00700024:
                return "GraphicFilled";
            case 0x00700040:
                return "ImageRotationRetired";
            case 0x00700041:
                return "ImageHorizontalFlip";
            case 0x00700042:
                return "ImageRotation";

            case 0x00700050:
                return "DisplayedAreaTopLeftTrial";
            case 0x00700051:
                return "DisplayedAreaBottomRightTrial";
            case 0x00700052:
                return "DisplayedAreaTopLeft";
            case 0x00700053:
                return "DisplayedAreaBottomRight";
            case 0x0070005a:
                return "DisplayedAreaSelectionSequence";

            case 0x00700060:
                return "GraphicLayerSequence";
            case 0x00700062:
                return "GraphicLayerOrder";
            case 0x00700066:
                return "GraphicLayerRecDisplayGraysclValue";
            case 0x00700067:
                return "GraphicLayerRecDisplayRGBValue";
            case 0x00700068:
                return "GraphicLayerDescription";

            case 0x00700080:
                return "ContentLabel";
            case 0x00700081:
                return "ContentDescription";
            case 0x00700082:
                return "PresentationCreationDate";
            case 0x00700083:
                return "PresentationCreationTime";
            case 0x00700084:
                return "ContentCreatorName";
            case 0x00700086:
                return "ContentCreatorIDCodeSequence";
            case 0x00700100:
                return "PresentationSizeMode";
            case 0x00700101:
                return "PresentationPixelSpacing";
            case 0x00700102:
                return "PresentationPixelAspectRatio";
            case 0x00700103:
                return "PresentationPixelMagRatio";

            case 0x00700306:
                return "ShapeType";
            case 0x00700308:
                return "RegistrationSequence";
            case 0x00700309:
                return "MatrixRegistrationSequence";
            case 0x0070030a:
                return "MatrixSequence";
            case 0x0070030c:
                return "FrameOfRefTransformationMatrixType";
            case 0x0070030d:
                return "RegistrationTypeCodeSequence";
            case 0x0070030f:
                return "FiducialDescription";
            case 0x00700310:
                return "FiducialIdentifier";
            case 0x00700311:
                return "FiducialIdentifierCodeSequence";
            case 0x00700312:
                return "ContourUncertaintyRadius";
            case 0x00700314:
                return "UsedFiducialsSequence";
            case 0x00700318:
                return "GraphicCoordinatesDataSequence";
            case 0x0070031a:
                return "FiducialUID";
            case 0x0070031c:
                return "FiducialSetSequence";
            case 0x0070031e:
                return "FiducialSequence";

            case 0x00700401:
                return "GraphicLayerRecomDisplayCIELabVal";
            case 0x00700402:
                return "BlendingSequence";
            case 0x00700403:
                return "RelativeOpacity";
            case 0x00700404:
                return "ReferencedSpatialRegistrationSeq";
            case 0x00700405:
                return "BlendingPosition";

            // Reached, for example, by 0x00700007 or 0x00700200.
            default:
                return "Unknown Group Tag 70";
        }
    }

    /**
     * Entered when the group is decimal 114 (0x72). Most listed elements are even; 0x00720203 and
     * 0x00720717 are odd exceptions.
     */
    private static String getHex72(final int tagCode) {
        switch (tagCode) {
            case 0x00720002:
                return "HangingProtocolName";
            case 0x00720004:
                return "HangingProtocolDescription";
            case 0x00720006:
                return "HangingProtocolLevel";
            case 0x00720008:
                return "HangingProtocolCreator";
            case 0x0072000a:
                return "HangingProtocolCreationDateTime";
            case 0x0072000c:
                return "HangingProtocolDefinitionSequence";
            case 0x0072000e:
                return "HangingProtocolUserIDCodeSequence";
            case 0x00720010:
                return "HangingProtocolUserGroupName";
            case 0x00720012:
                return "SourceHangingProtocolSequence";
            case 0x00720014:
                return "NumberOfPriorsReferenced";
            case 0x00720020:
                return "ImageSetsSequence";
            case 0x00720022:
                return "ImageSetSelectorSequence";
            case 0x00720024:
                return "ImageSetSelectorUsageFlag";
            case 0x00720026:
                return "SelectorAttribute";
            case 0x00720028:
                return "SelectorValueNumber";
            case 0x00720030:
                return "TimeBasedImageSetsSequence";
            case 0x00720032:
                return "ImageSetNumber";
            case 0x00720034:
                return "ImageSetSelectorCategory";
            case 0x00720038:
                return "RelativeTime";
            case 0x0072003a:
                return "RelativeTimeUnits";
            case 0x0072003c:
                return "AbstractPriorValue";
            case 0x0072003e:
                return "AbstractPriorCodeSequence";
            case 0x00720040:
                return "ImageSetLabel";
            case 0x00720050:
                return "SelectorAttributeVR";
            case 0x00720052:
                return "SelectorSequencePointer";
            case 0x00720054:
                return "SelectorSeqPointerPrivateCreator";
            case 0x00720056:
                return "SelectorAttributePrivateCreator";
            case 0x00720060:
                return "SelectorATValue";
            case 0x00720062:
                return "SelectorCSValue";
            case 0x00720064:
                return "SelectorISValue";
            case 0x00720066:
                return "SelectorLOValue";
            case 0x00720068:
                return "SelectorLTValue";
            case 0x0072006a:
                return "SelectorPNValue";
            case 0x0072006c:
                return "SelectorSHValue";
            case 0x0072006e:
                return "SelectorSTValue";
            case 0x00720070:
                return "SelectorUTValue";
            case 0x00720072:
                return "SelectorDSValue";
            case 0x00720074:
                return "SelectorFDValue";
            case 0x00720076:
                return "SelectorFLValue";
            case 0x00720078:
                return "SelectorULValue";
            case 0x0072007a:
                return "SelectorUSValue";
            case 0x0072007c:
                return "SelectorSLValue";
            case 0x0072007e:
                return "SelectorSSValue";
            case 0x00720080:
                return "SelectorCodeSequenceValue";
            case 0x00720100:
                return "NumberOfScreens";
            case 0x00720102:
                return "NominalScreenDefinitionSequence";
            case 0x00720104:
                return "NumberOfVerticalPixels";
            case 0x00720106:
                return "NumberOfHorizontalPixels";
            case 0x00720108:
                return "DisplayEnvironmentSpatialPosition";
            case 0x0072010a:
                return "ScreenMinimumGrayscaleBitDepth";
            case 0x0072010c:
                return "ScreenMinimumColorBitDepth";
            case 0x0072010e:
                return "ApplicationMaximumRepaintTime";
            case 0x00720200:
                return "DisplaySetsSequence";
            case 0x00720202:
                return "DisplaySetNumber";
            case 0x00720203:
                return "DisplaySetLabel";
            case 0x00720204:
                return "DisplaySetPresentationGroup";
            case 0x00720206:
                return "DisplaySetPresentationGroupDescr";
            case 0x00720208:
                return "PartialDataDisplayHandling";
            case 0x00720210:
                return "SynchronizedScrollingSequence";
            case 0x00720212:
                return "DisplaySetScrollingGroup";
            case 0x00720214:
                return "NavigationIndicatorSequence";
            case 0x00720216:
                return "NavigationDisplaySet";
            case 0x00720218:
                return "ReferenceDisplaySets";
            case 0x00720300:
                return "ImageBoxesSequence";
            case 0x00720302:
                return "ImageBoxNumber";
            case 0x00720304:
                return "ImageBoxLayoutType";
            case 0x00720306:
                return "ImageBoxTileHorizontalDimension";
            case 0x00720308:
                return "ImageBoxTileVerticalDimension";
            case 0x00720310:
                return "ImageBoxScrollDirection";
            case 0x00720312:
                return "ImageBoxSmallScrollType";
            case 0x00720314:
                return "ImageBoxSmallScrollAmount";
            case 0x00720316:
                return "ImageBoxLargeScrollType";
            case 0x00720318:
                return "ImageBoxLargeScrollAmount";
            case 0x00720320:
                return "ImageBoxOverlapPriority";
            case 0x00720330:
                return "CineRelativeToRealTime";
            case 0x00720400:
                return "FilterOperationsSequence";
            case 0x00720402:
                return "FilterByCategory";
            case 0x00720404:
                return "FilterByAttributePresence";
            case 0x00720406:
                return "FilterByOperator";
            case 0x00720432:
                return "SynchronizedImageBoxList";
            case 0x00720434:
                return "TypeOfSynchronization";
            case 0x00720500:
                return "BlendingOperationType";
            case 0x00720510:
                return "ReformattingOperationType";
            case 0x00720512:
                return "ReformattingThickness";
            case 0x00720514:
                return "ReformattingInterval";
            case 0x00720516:
                return "ReformattingOpInitialViewDir";
            case 0x00720520:
                return "RenderingType3D";
            case 0x00720600:
                return "SortingOperationsSequence";
            case 0x00720602:
                return "SortByCategory";
            case 0x00720604:
                return "SortingDirection";
            case 0x00720700:
                return "DisplaySetPatientOrientation";
            case 0x00720702:
                return "VOIType";
            case 0x00720704:
                return "PseudoColorType";
            case 0x00720706:
                return "ShowGrayscaleInverted";
            case 0x00720710:
                return "ShowImageTrueSizeFlag";
            case 0x00720712:
                return "ShowGraphicAnnotationFlag";
            case 0x00720714:
                return "ShowPatientDemographicsFlag";
            case 0x00720716:
                return "ShowAcquisitionTechniquesFlag";
            case 0x00720717:
                return "DisplaySetHorizontalJustification";
            case 0x00720718:
                return "DisplaySetVerticalJustification";

            // Reached, for example, by 0x00720003 or 0x00720201.
            default:
                return "Unknown Group Tag 72";
        }
    }

    /**
     * Entered when the group is decimal 116 (0x74). It names elements from 0x1000 to 0x1246.
     */
    private static String getHex74(final int tagCode) {
        switch (tagCode) {
            case 0x00741000:
                return "UnifiedProcedureStepState";
            case 0x00741002:
                return "UPSProgressInformationSequence";
            case 0x00741004:
                return "UnifiedProcedureStepProgress";
            case 0x00741006:
                return "UnifiedProcedureStepProgressDescr";
            case 0x00741008:
                return "UnifiedProcedureStepComURISeq";
            case 0x0074100a:
                return "ContactURI";
            case 0x0074100c:
                return "ContactDisplayName";
            case 0x00741020:
                return "BeamTaskSequence";
            case 0x00741022:
                return "BeamTaskType";
            case 0x00741024:
                return "BeamOrderIndex";
            case 0x00741030:
                return "DeliveryVerificationImageSequence";
            case 0x00741032:
                return "VerificationImageTiming";
            case 0x00741034:
                return "DoubleExposureFlag";
            case 0x00741036:
                return "DoubleExposureOrdering";
            case 0x00741038:
                return "DoubleExposureMeterset";
            case 0x0074103a:
                return "DoubleExposureFieldDelta";
            case 0x00741040:
                return "RelatedReferenceRTImageSequence";
            case 0x00741042:
                return "GeneralMachineVerificationSequence";
            case 0x00741044:
                return "ConventionalMachineVerificationSeq";
            case 0x00741046:
                return "IonMachineVerificationSequence";
            case 0x00741048:
                return "FailedAttributesSequence";
            case 0x0074104a:
                return "OverriddenAttributesSequence";
            case 0x0074104c:
                return "ConventionalControlPointVerifySeq";
            case 0x0074104e:
                return "IonControlPointVerificationSeq";
            case 0x00741050:
                return "AttributeOccurrenceSequence";
            case 0x00741052:
                return "AttributeOccurrencePointer";
            case 0x00741054:
                return "AttributeItemSelector";
            case 0x00741056:
                return "AttributeOccurrencePrivateCreator";
            case 0x00741200:
                return "ScheduledProcedureStepPriority";
            case 0x00741202:
                return "WorklistLabel";
            case 0x00741204:
                return "ProcedureStepLabel";
            case 0x00741210:
                return "ScheduledProcessingParametersSeq";
            case 0x00741212:
                return "PerformedProcessingParametersSeq";
            case 0x00741216:
                return "UPSPerformedProcedureSequence";
            case 0x00741220:
                return "RelatedProcedureStepSequence";
            case 0x00741222:
                return "ProcedureStepRelationshipType";
            case 0x00741230:
                return "DeletionLock";
            case 0x00741234:
                return "ReceivingAE";
            case 0x00741236:
                return "RequestingAE";
            case 0x00741238:
                return "ReasonForCancellation";
            case 0x00741242:
                return "SCPStatus";
            case 0x00741244:
                return "SubscriptionListStatus";
            case 0x00741246:
                return "UPSListStatus";

            // Reached, for example, by 0x00741001 or 0x00741248.
            default:
                return "Unknown Group 74 Tag";
        }
    }

    /**
     * Entered when the group is decimal 136 (0x88) and names seven codes.
     */
    private static String getHex88(final int tagCode) {
        switch (tagCode) {
            case 0x00880130:
                return "StorageMediaFileSetID";
            case 0x00880140:
                return "StorageMediaFileSetUID";
            case 0x00880200:
                return "IconImageSequence";
            case 0x00880904:
                return "TopicTitle";
            case 0x00880906:
                return "TopicSubject";
            case 0x00880910:
                return "TopicAuthor";
            case 0x00880912:
                return "TopicKeywords";

            // Reached, for example, by 0x00880000 or 0x00880908.
            default:
                return "Unknown Group 88 Tag";
        }
    }

    /**
     * Entered when the group is 256 (0x100) and names four codes.
     */
    private static String getHex100(final int tagCode) {
        switch (tagCode) {
            // 0x01000410 = 256 × 65536 + 0x410 = 16778256 decimal.
            case 0x01000410:
                return "SOPInstanceStatus";
            case 0x01000420:
                return "SOPAuthorizationDateAndTime";
            case 0x01000424:
                return "SOPAuthorizationComment";
            case 0x01000426:
                return "AuthorizationEquipmentCertNumber";

            // Reached, for example, by 0x01000400 or 0x01000428.
            default:
                return "Unknown Group 100 Tag";
        }
    }

    /**
     * Entered when the group is 1024 (0x400). It names 24 codes, from 0x04000005 to 0x04000565.
     */
    private static String getHex400(final int tagCode) {
        switch (tagCode) {
            // 0x04000005 = 1024 × 65536 + 5 = 67108869 decimal.
            case 0x04000005:
                return "MACIDNumber";
            case 0x04000010:
                return "MACCalculationTransferSyntaxUID";
            case 0x04000015:
                return "MACAlgorithm";
            case 0x04000020:
                return "DataElementsSigned";
            case 0x04000100:
                return "DigitalSignatureUID";
            case 0x04000105:
                return "DigitalSignatureDateTime";
            case 0x04000110:
                return "CertificateType";
            case 0x04000115:
                return "CertificateOfSigner";
            case 0x04000120:
                return "Signature";
            case 0x04000305:
                return "CertifiedTimestampType";
            case 0x04000310:
                return "CertifiedTimestamp";
            case 0x04000401:
                return "DigitalSignaturePurposeCodeSeq";
            case 0x04000402:
                return "ReferencedDigitalSignatureSeq";
            case 0x04000403:
                return "ReferencedSOPInstanceMACSeq";
            case 0x04000404:
                return "MAC";
            case 0x04000500:
                return "EncryptedAttributesSequence";
            case 0x04000510:
                return "EncryptedContentTransferSyntaxUID";
            case 0x04000520:
                return "EncryptedContent";
            case 0x04000550:
                return "ModifiedAttributesSequence";
            case 0x04000561:
                return "OriginalAttributesSequence";
            case 0x04000562:
                return "AttributeModificationDateTime";
            case 0x04000563:
                return "ModifyingSystem";
            case 0x04000564:
                return "SourceOfPreviousValues";
            case 0x04000565:
                return "ReasonForTheAttributeModification";

            // Reached, for example, by 0x04000000 or 0x04000566.
            default:
                return "Unknown Group 400 Tag";
        }
    }

    /**
     * The name is chosen by the last hex digit of the element, (1000,xxx0) to (1000,xxx5); 6 to F
     * go to the default. For example, 0x10000010 gets EscapeTriplet and 0x10000013
     * HuffmanTableTriplet.
     */
    private static String getHex1000(final int tagCode) {
        // Masking with 0xF keeps only the low four bits and drops the rest of the element.
        // 0x10001234 therefore gives 4 and ShiftTableSize, the same as 0x10000004. Group 0x1010
        // never gets here, because getTagAsString names it inline.
        switch (tagCode & 0xF) {
            case 0:
                return "EscapeTriplet";
            case 1:
                return "RunLengthTriplet";
            case 2:
                return "HuffmanTableSize";
            case 3:
                return "HuffmanTableTriplet";
            case 4:
                return "ShiftTableSize";
            case 5:
                return "ShiftTableTriplet";
            default:
                // The two literals are joined at compile time, so the returned text is "Unknown
                // Group 1000Tag". For example 0x10000019 & 0xF = 9 lands here.
                return "Unknown Group 1000T" + "ag";
        }
    }
}
