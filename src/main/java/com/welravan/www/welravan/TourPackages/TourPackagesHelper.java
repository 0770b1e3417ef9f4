/*
 * Plain record for one tour package: image reference, tour name, day count, price and a product
 * id, all kept as strings. Every field starts as an empty string, so getters return "" unless a
 * setter or the four-argument constructor stored something else; that constructor leaves
 * product_Id empty.
 */
package com.welravan.www.welravan.TourPackages;

public class TourPackagesHelper {


    String Image = "";
    String Tour_name = "";
    String Days = "";
    String Price = "";
    String product_Id = "";

    public TourPackagesHelper() {
    }

    public TourPackagesHelper(String image, String tour_name, String days, String price) {
        Image = image;
        Tour_name = tour_name;
        Days = days;
        Price = price;
    }

    public String getProduct_Id() {
        return product_Id;
    }

    public void setProduct_Id(String product_Id) {
        this.product_Id = product_Id;
    }

    public void setImage(String image) {
        Image = image;
    }

    public String getImage() {
        return Image;
    }

    public void setTour_name(String tour_name) {
        Tour_name = tour_name;
    }

    public String getTour_name() {
        return Tour_name;
    }

    public void setDays(String days) {
        Days = days;
    }

    public String getDays() {
        return Days;
    }

    public void setPrice(String price) {
        Price = price;
    }

    public String getPrice() {
        return Price;
    }

}
