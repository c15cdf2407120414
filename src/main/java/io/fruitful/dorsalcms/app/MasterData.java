/*
 * Holds reference lists for the app in one lazily created shared instance: shark types, encounter
 * types and states. init fills the state list from AppUtils.getStates, while the shark type and
 * encounter lists stay null until their setters are called. Direction headers are read from a
 * string-array resource on each call rather than being stored.
 */
package io.fruitful.dorsalcms.app;

import android.content.Context;

import io.fruitful.dorsalcms.R;
import io.fruitful.dorsalcms.common.AppUtils;
import io.fruitful.dorsalcms.model.ReportProperty;
import io.fruitful.dorsalcms.model.State;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MasterData {
    private static MasterData instance;
    private List<ReportProperty> sharkTypeList;
    private List<ReportProperty> encounterList;
    private ArrayList<State> stateList;

    /**
     * Creates the instance on first use; every later call returns that same object, so lists set
     * through it are visible to all callers.
     */
    public static MasterData getInstance() {
        if (instance == null) {
            instance = new MasterData();
        }

        return instance;
    }

    /**
     * Must run before getStateList is relied on, otherwise that getter returns null.
     */
    public static void init(Context context) {
        getInstance().setStateList(AppUtils.getStates(context));
    }

    public void setListSharkType(List<ReportProperty> sharkTypes){
        sharkTypeList = sharkTypes;
    }

    public void setListEncounter(List<ReportProperty> encounters){
        encounterList = encounters;
    }

    public void setStateList(ArrayList<State> states){
        stateList = states;
    }

    public List<ReportProperty> getSharkTypeList() {
        return sharkTypeList;
    }

    public List<ReportProperty> getEncounterList() {
        return encounterList;
    }

    public ArrayList<State> getStateList(){
        return stateList;
    }

    /**
     * Builds a fresh ArrayList on each call, so callers can modify the result without affecting
     * later calls.
     */
    public ArrayList<String> getDirectionHeaderList(Context context){
        ArrayList<String> result = new ArrayList<>();
        result.addAll(Arrays.asList(context.getResources().getStringArray(R.array.direction)));
        return result;
    }

}
