/*
 * A SAX handler that builds a province, city and district tree from XML. Each start tag creates a
 * fresh model named from its first attribute, and each end tag adds the finished model to its
 * current parent, so districts must nest inside cities and cities inside provinces. Text content
 * is ignored; all data comes from attributes. Read the result through getProvinces after parsing
 * completes.
 */
package com.evlera.etone.utils;

import com.evlera.etone.bean.CityModel;
import com.evlera.etone.bean.DistrictModel;
import com.evlera.etone.bean.ProvinceModel;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

public class XmlParserHandler extends DefaultHandler {

    private List<ProvinceModel> provinces = new ArrayList<>();
    ProvinceModel currentProvince = new ProvinceModel();
    CityModel currentCity = new CityModel();
    DistrictModel currentDistrict = new DistrictModel();

    public List<ProvinceModel> getProvinces() {
        return provinces;
    }

    @Override
    public void startDocument() throws SAXException {
    }

    @Override
    public void startElement(String uri, String localName, String qName,
                             Attributes attributes) throws SAXException {
        if (qName.equals("province")) {
            this.currentProvince = new ProvinceModel();
            // Attributes are read by position, not by name, so the name must be the first
            // attribute in the XML.
            this.currentProvince.setName(attributes.getValue(0));
            this.currentProvince.setCityList(new ArrayList<CityModel>());
        } else if (qName.equals("city")) {
            this.currentCity = new CityModel();
            this.currentCity.setName(attributes.getValue(0));
            this.currentCity.setDistrictList(new ArrayList<DistrictModel>());
        } else if (qName.equals("district")) {
            this.currentDistrict = new DistrictModel();
            this.currentDistrict.setName(attributes.getValue(0));
            // A district's zipcode comes from its second attribute.
            this.currentDistrict.setZipcode(attributes.getValue(1));
        }
    }

    @Override
    public void characters(char[] ch, int start, int length)
            throws SAXException {

    }

    @Override
    public void endElement(String uri, String localName, String qName)
            throws SAXException {
        if (qName.equals("district")) {
            // The district joins whichever city was most recently opened, so a district outside
            // any city is added to the initial empty CityModel.
            this.currentCity.getDistrictList().add(currentDistrict);
        } else if (qName.equals("city")) {
            this.currentProvince.getCityList().add(currentCity);
        } else if (qName.equals("province")) {
            this.provinces.add(currentProvince);
        }
    }

}
