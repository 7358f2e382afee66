/* Stand-in for the platform (kd.bos): the start, doing the platform's part of running the module's jobs. */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import com.fasterxml.jackson.databind.JsonNode;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.exception.KDBizException;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.BusinessDataServiceHelper;
import kd.scmc.ism.business.action.impl.pricing.RedBillPricingAction;
import kd.scmc.ism.common.model.ISMRequestContext;
import kd.scmc.ism.common.model.ISMServiceContext;
import kd.scmc.ism.lang.PricingLang;
import kd.scmc.ism.model.bill.impl.CoupleSettleBillEntriesModel;
import kd.scmc.ism.model.bill.impl.CoupleSettleBillsModel;
import kd.scmc.ism.model.bill.impl.SettleBillModel;
import kd.scmc.ism.model.core.judge.SettleNeoJudgeHandler;
import kd.scmc.ism.model.core.judge.SettleNeoJudgement;
import kd.scmc.ism.model.mapcfg.SettleBillMapCfg;

/**
 * Loads the data file named by the argument and runs the jobs on it: bill mapping, settlement judgement and
 * red-bill pricing, printing what each gives.
 */
public class Start {

    public static void main(String[] args) {
        JsonNode data = Store.load(args[0]);
        System.out.println("== Bill mapping ==");
        SettleBillMapCfg mapCfg;
        try {
            mapCfg = SettleBillMapCfg.buildAll();
        } catch (KDBizException e) {
            System.out.println(e.getMessage());
            return;
        }
        List<String> modelFields = new ArrayList<>(mapCfg.getModelEntity().getAllFields().keySet());
        for (String bill : new TreeSet<>(mapCfg.getBillEntitys())) {
            System.out.println(bill);
            for (String field : modelFields) {
                System.out.println("  " + field + " <- " + mapCfg.getFieldSrcKey(bill, field) + " (location "
                    + mapCfg.getFieldLoc(bill, field) + ")");
            }
            System.out.println("  select: " + mapCfg.getSelectFields(bill, modelFields));
        }

        System.out.println("== Settlement judgement ==");
        data.path("judge").fields().forEachRemaining(bills -> {
            List<Long> ids = new ArrayList<>();
            bills.getValue().forEach(id -> ids.add(id.asLong()));
            Map<Long, SettleNeoJudgeHandler> judged = SettleNeoJudgement.create(bills.getKey()).getBillHandler(ids);
            System.out.println(bills.getKey() + " " + ids + ":");
            new TreeMap<>(judged).forEach((id, handler) -> System.out.println("  bill " + id + " -> rule " + handler.getId()));
        });

        System.out.println("== Red-bill pricing ==");
        ISMRequestContext reqContext = requestContext(data.path("pricing"), mapCfg);
        new RedBillPricingAction().doPricing(reqContext, new ISMServiceContext(mapCfg));
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        for (CoupleSettleBillsModel couple : reqContext.getSupDemBillInfos()) {
            Date date = couple.getExRateDate();
            System.out.println("couple on relation entry " + couple.getEntrySettleRelation().getPkValue()
                + ": settle currency " + couple.getSettleCurrencyId() + ", exchange-rate date "
                + (date == null ? null : dateFormat.format(date)));
            System.out.println("  " + PricingLang.currencyInfo(couple.getPricedInfos()));
            System.out.println("  " + PricingLang.exrateDateInfo(couple.getPricedInfos()));
            int row = 1;
            for (CoupleSettleBillEntriesModel entry : couple.getEntries()) {
                System.out.println("  entry " + row++ + ": price " + entry.getRePrice() + ", price with tax "
                    + entry.getRePriceWithTax() + ", tax rate " + entry.getTaxRateId() + ", unit " + entry.getPriceUnit()
                    + ", currency " + entry.getPriceCurrencyId());
                System.out.println("    " + PricingLang.priceInfo(entry.getPricedInfos()));
                System.out.println("    " + PricingLang.taxRateInfo(entry.getPricedInfos()));
            }
        }
    }

    /**
     * The request as the pricing service hands it on: the background parameters and the supply/demand
     * couples, each on a settle relation entry, with its bills loaded and modelled.
     */
    public static ISMRequestContext requestContext(JsonNode pricing, SettleBillMapCfg mapCfg) {
        Map<String, String> params = new HashMap<>();
        pricing.path("params").fields().forEachRemaining(param -> params.put(param.getKey(), param.getValue().asText()));
        List<CoupleSettleBillsModel> couples = new ArrayList<>();
        for (JsonNode couple : pricing.path("couples")) {
            JsonNode relation = couple.path("relation");
            DynamicObject relationEntry = null;
            for (DynamicObject row : load(relation).getDynamicObjectCollection("entryentity")) {
                if (row.getLong("id") == relation.path("entryid").asLong()) {
                    relationEntry = row;
                }
            }
            couples.add(new CoupleSettleBillsModel(relationEntry, couple.path("supplyorg").asLong(),
                couple.path("demandorg").asLong(), model(couple.path("supbill"), mapCfg),
                model(couple.path("dembill"), mapCfg)));
        }
        return new ISMRequestContext(params, couples);
    }

    private static SettleBillModel model(JsonNode bill, SettleBillMapCfg mapCfg) {
        return bill.isMissingNode() ? null : SettleBillModel.build(load(bill), mapCfg);
    }

    private static DynamicObject load(JsonNode ref) {
        return BusinessDataServiceHelper.load(ref.path("type").asText(), "id",
            new QFilter("id", "=", ref.path("id").asLong()).toArray())[0];
    }
}
