/*
 * Holds what LSWeightCalcuate needs to know about the person: age, sex, height and weight, each
 * read through a plain getter.
 */
package com.calrovia.formula;

/**
 * The person on the scale: height in metres, weight in kilograms.
 */
public class LSFormulaUser {
    private int age;
    private boolean athlete;
    private boolean male;
    /**
     * In metres; the calculation multiplies it by 100, so 1.75 becomes 175 cm, and it returns null
     * when height or weight is zero or negative.
     */
    private double height;
    private double weight;

    public int getAge() { return age; }

    public void setAge(int age) { this.age = age; }

    public void setAthlete(boolean athlete) { this.athlete = athlete; }

    public boolean isMale() { return male; }

    public void setMale(boolean male) { this.male = male; }

    public double getHeight() { return height; }

    public void setHeight(double height) { this.height = height; }

    public double getWeight() { return weight; }

    public void setWeight(double weight) { this.weight = weight; }
}
