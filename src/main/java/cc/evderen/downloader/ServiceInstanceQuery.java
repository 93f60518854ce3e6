/*
 * DNS query task that asks for PTR records of serviceName and answers with one PTR record for each
 * service in the context. describe builds a label from the context name, addQuestions adds the
 * single question, and addAnswers adds the records.
 */
package cc.evderen.downloader;

import java.io.IOException;

public class ServiceInstanceQuery extends BaseQuery {
    public final String serviceName;

    public ServiceInstanceQuery(ServiceContext context, String serviceName) {
        super(context);
        this.serviceName = serviceName;
    }

    @Override
    public String describe() {
        StringBuilder description = Text.of("ServiceResolver(");
        ServiceContext serviceContext = this.context;
        // With a null context an empty string is used in place of the context name.
        return StringUtils.concatWithSuffix(description, serviceContext != null ? serviceContext.name : "", ")");
    }

    @Override
    public DNSOutgoing addAnswers(DNSOutgoing out) throws IOException {
        // One timestamp is taken before the loop, so every record is added against the same time.
        long expirationTime = System.currentTimeMillis();
        for (ServiceInfo serviceInfo : this.context.services.values()) {
            // Each pointer record takes the service name and its server with class IN, and false
            // and 3600 as the remaining arguments.
            out = addRecord(out, new DNSRecord.Pointer(
                            serviceInfo.getName(),
                            DNSRecordClass.CLASS_IN,
                            false,
                            3600,
                            serviceInfo.getServer()),
                    expirationTime);
        }
        return out;
    }

    @Override
    public DNSOutgoing addQuestions(DNSOutgoing out) throws IOException {
        return addQuestion(out, DNSQuestion.newQuestion(this.serviceName, DNSRecordType.TYPE_PTR, DNSRecordClass.CLASS_IN, false));
    }

    @Override
    public String getStatusText() {
        return "querying service";
    }

}
