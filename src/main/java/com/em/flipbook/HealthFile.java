/*
 * Serializable page record for the flipbook, moved from the module to the viewer inside an intent.
 * Its pageType is what openGallery uses to tell pages apart: "frontcover", "files" and
 * "backcover". The other fields are strings from the caller's maps, any of which may be null.
 * Apart from plain getters and setters, getAll joins some fields for logging. The class also owns
 * a static, shared list of Data records, which is separate from any instance.
 */
package com.em.flipbook;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HealthFile implements Serializable {

    /**
     * A fixed id keeps serialized instances readable across builds while the fields stay
     * compatible; changing it makes existing serialized forms fail to load.
     */
    private static final long serialVersionUID = 2424996108409416234L;

    private String imageFilePathName;
    private String disclaimer;
    private String name;
    private String address;
    private String rxNumber;
    private String pageType;
    private String notes;
    private String lastUpdatedDate;
    private String digitizeFilePath;
    private String prescribedDate;
    private String investigationDate;
    private String investigationType;
    private String healthFileType;
    private String pageNo;


    /**
     * All fourteen parameters are strings, so swapping two only shows up as wrong text on a page.
     * The parameter named type is stored as healthFileType: openGallery passes the cover's
     * HEALTHFILE_TYPE for the front cover and each entry's TYPE for file pages.
     */
    public HealthFile(String pageType, String rxNumber, String imageFilePathName, String digitizeFilePath, String name, String disclaimer, String address, String notes, String lastUpdatedDate, String prescribedDate, String type, String investigationDate,String investigationType, String pageNo) {
        super();
        this.pageType = pageType;
        this.imageFilePathName = imageFilePathName;
        this.digitizeFilePath = digitizeFilePath;
        this.disclaimer = disclaimer;
        this.rxNumber = rxNumber;
        this.name = name;
        this.address = address;
        this.notes = notes;
        this.lastUpdatedDate = lastUpdatedDate;
        this.investigationType = investigationType;
        this.investigationDate = investigationDate;
        this.healthFileType = type;
        this.prescribedDate = prescribedDate;
        this.pageNo = pageNo;
    }


    public String getImageFilePathName() {
        return imageFilePathName;
    }

    public void setImageFilePathName(String imageFilePathName) {
        this.imageFilePathName = imageFilePathName;
    }

    public String getDisclaimer() {
        return disclaimer;
    }

    public void setDisclaimer(String disclaimer) {
        this.disclaimer = disclaimer;
    }

    public String getRxNumber() {
        return rxNumber;
    }

    public void setRxNumber(String rxNumber) {
        this.rxNumber = rxNumber;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLastUpdatedDate() {
        return lastUpdatedDate;
    }

    public void setLastUpdatedDate(String lastUpdatedDate) {
        this.lastUpdatedDate = lastUpdatedDate;
    }

    public String getPageType() {
        return pageType;
    }

    public void setPageType(String pageType) {
        this.pageType = pageType;
    }

    public String getAll() {
        // Joins name, rx number, image path, disclaimer, address, date, notes and page type with
        // colon separators. It leaves out the digitized path, the prescribed and investigation
        // fields, the type and the page number. Null fields print as the word null.
        return name + ": " + rxNumber + " :" + imageFilePathName + " :" + disclaimer + ": " + address + " :" + lastUpdatedDate + " :" + notes + " :" + pageType;
    }
    public String getDigitizeFilePath() {
        return digitizeFilePath;
    }

    public void setDigitizeFilePath(String digitizeFilePath) {
        this.digitizeFilePath = digitizeFilePath;
    }

    public String getPrescribedDate() {
        return prescribedDate;
    }

    public void setPrescribedDate(String prescribedDate) {
        this.prescribedDate = prescribedDate;
    }
    public String getInvestigationDate() {
        return investigationDate;
    }

    public void setInvestigationDate(String investigationDate) {
        this.investigationDate = investigationDate;
    }
    public String getInvestigationType() {
        return investigationType;
    }

    public void setInvestigationType(String investigationType) {
        this.investigationType = investigationType;
    }

    public String getHealthFileType() {
        return healthFileType;
    }

    public void setHealthFileType(String type) {
        this.healthFileType = type;
    }

    public String getPageNo() {
        return pageNo;
    }

    public void setPageNo(String pageNo) {
        this.pageNo = pageNo;
    }



    /**
     * The pages that TravelAdapter shows, filled by its callers.
     */
    public static final List<Data> IMG_DESCRIPTIONS = new ArrayList<Data>();

    /**
     * Holds an image file name with a description and its rx number.
     */
    public static final class Data {

        /**
         * Data does not implement Serializable. That only matters if a Data is written to a stream
         * or intent, because the static list holding it is not part of a serialized HealthFile.
         */
        public final String imageFilename;

        // Provides a general description of the resource.

        public final String description;

        public final String rxNumber;

        /**
         * All three fields are final and set only here, so a Data cannot change after
         * construction; any of them may be null.
         */
        public Data(String imageFilename, String description, String rxNumber) {
            this.imageFilename = imageFilename;
            this.description = description;
            this.rxNumber = rxNumber;
        }

    }
}
