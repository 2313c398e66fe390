/*
 * Integration tests for the derived-query repositories and the custom repository against a real
 * Spring context. Before each test, a fixture saves two domains, three services and three
 * extensions and links them. It then flushes and clears the persistence context, so every query
 * reads from the database. Each test checks which fixture rows come back and which values appear
 * in the transient property maps.
 */
package com.ai.bmg.domain.repository;

import static org.assertj.core.api.Assertions.assertThat;

import com.ai.bmg.domain.model.Domain;
import com.ai.bmg.domain.model.DomainService;
import com.ai.bmg.domain.model.Extension;

import java.sql.Date;
import java.util.Arrays;
import java.util.List;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.transaction.annotation.Transactional;

/**
 * Each test runs in a transaction that is rolled back afterwards, so fixture rows never carry over
 * between tests and generated ids differ from run to run.
 */
@SpringBootTest
@Transactional
class RepositoryTest {
	@Autowired
	private DomainRepository domainRepository;
	@Autowired
	private DomainServiceRepository domainServiceRepository;
	@Autowired
	private ExtensionRepository extensionRepository;
	@Autowired
	private DomainRepositoryCustom domainRepositoryCustom;
	@PersistenceContext
	private EntityManager entityManager;

	/**
	 * These hold the saved copies so tests can compare generated ids; after clear() they are
	 * detached.
	 */
	private Domain crm, bill;
	private DomainService query, save, pay;
	private Extension extB, extC;

	/**
	 * The data is CRM with services query (U) and save (E), and BILL with service pay (U). Each
	 * service has one extension: ext.a, ext.b and ext.c.
	 */
	@BeforeEach
	void fixture() {
		crm = domain("CRM", "Customer", "U");
		bill = domain("BILL", "Billing", "E");
		query = service("crm.query", "query", "U", crm);
		save = service("crm.save", "save", "E", crm);
		pay = service("bill.pay", "pay", "U", bill);
		extension("ext.a", "U", "2026-01-10", query);
		extB = extension("ext.b", "E", "2026-03-01", save);
		extC = extension("ext.c", "U", "2026-06-01", pay);
		// Flushing writes the inserts, and clearing drops cached instances, so later finds load
		// fresh objects whose transient maps start empty.
		entityManager.flush();
		entityManager.clear();
	}

	private Domain domain(String code, String name, String dataStatus) {
		Domain domain = new Domain();
		domain.setCode(code);
		domain.setName(name);
		// Derived values are asserted later; for example, "CRM" gives version "CRM-1.0" and "BILL"
		// gives directory name "bill".
		domain.setVersion(code + "-1.0");
		domain.setDirName(code.toLowerCase());
		domain.setDataStatus(dataStatus);
		return domainRepository.save(domain);
	}

	private DomainService service(String code, String name, String dataStatus, Domain domain) {
		DomainService service = new DomainService();
		service.setCode(code);
		service.setName(name);
		service.setDataStatus(dataStatus);
		// This gives "queryId", "saveId" and "payId", which the PARAM_NAMES check expects.
		service.setParameterNames(name + "Id");
		service.setDomain(domain);
		return domainServiceRepository.save(service);
	}

	private Extension extension(String code, String dataStatus, String createDate, DomainService service) {
		Extension extension = new Extension();
		extension.setCode(code);
		extension.setDataStatus(dataStatus);
		// Date.valueOf takes the yyyy-mm-dd form and throws IllegalArgumentException for any other
		// format.
		extension.setCreateDate(Date.valueOf(createDate));
		extension.setDomainService(service);
		return extensionRepository.save(extension);
	}

	@Test
	void findsDomains() throws Exception {
		assertThat(domainRepository.findByCode("BILL").getDomainId()).isEqualTo(bill.getDomainId());
		// Both ids are passed, but only CRM has status "U", so exactly one code is returned.
		assertThat(domainRepository.findByDataStatusAndDomainIdIsIn("U", Arrays.asList(crm.getDomainId(), bill.getDomainId())))
				.extracting("code").containsExactly("CRM");
	}

	@Test
	void findsDomainServices() throws Exception {
		assertThat(domainServiceRepository.findByCode("crm.save")).extracting("name").containsExactly("save");
		assertThat(domainServiceRepository.findByName("pay")).extracting("code").containsExactly("bill.pay");
		assertThat(domainServiceRepository.findByDataStatus("U")).extracting("code").containsExactlyInAnyOrder("crm.query", "bill.pay");
		assertThat(domainServiceRepository.findByDomainServiceIdIsIn(Arrays.asList(query.getDomainServiceId(), pay.getDomainServiceId())))
				.extracting("code").containsExactlyInAnyOrder("crm.query", "bill.pay");
	}

	@Test
	void findsExtensions() throws Exception {
		assertThat(extensionRepository.findByCode("ext.b")).extracting("dataStatus").containsExactly("E");
		assertThat(extensionRepository.findByDataStatus("U")).extracting("code").containsExactlyInAnyOrder("ext.a", "ext.c");
		// Only ext.a (January 10) is both "U" and inside the January range; ext.c is "U" but dated
		// June.
		assertThat(extensionRepository.findByDataStatusAndCreateDateBetween("U", Date.valueOf("2026-01-01"), Date.valueOf("2026-02-01")))
				.extracting("code").containsExactly("ext.a");
	}

	@Test
	void findsDomainServicesByDomainNameAndCodePatterns() throws Exception {
		List<DomainService> services = domainRepositoryCustom.findDomainServicesByDomainNameLikeAndNameLike("Cust%", "%query");
		assertThat(services).extracting("code").containsExactly("crm.query");
		assertThat(services.get(0).getCustomProperties()).containsEntry("DOMAIN_ID", crm.getDomainId())
				.containsEntry("DOMAIN_NAME", "Customer").containsEntry("DOMAIN_VERSION", "CRM-1.0");
		// A blank domain-name pattern is still expected to return bill.pay from the name pattern
		// alone.
		assertThat(domainRepositoryCustom.findDomainServicesByDomainNameLikeAndNameLike(" ", "%.pay"))
				.extracting("code").containsExactly("bill.pay");
	}

	@Test
	void findsExtensionsOfDomain() throws Exception {
		// CRM owns query and save, so its extensions are ext.a and ext.b, and ext.c is left out.
		List<Extension> extensions = domainRepositoryCustom.findExtensionsByDomainId(crm.getDomainId());
		assertThat(extensions).extracting("code").containsExactlyInAnyOrder("ext.a", "ext.b");
		assertThat(extensions).allSatisfy(extension -> assertThat(extension.getCustomProperties().get("DOMAIN_SERVICE_ID"))
				.isEqualTo(extension.getDomainService().getDomainServiceId()));
	}

	@Test
	void findsOneExtensionByIdOrCode() throws Exception {
		Extension byId = domainRepositoryCustom.findExtensionWithServiceId(extC.getExtensionId());
		assertThat(byId.getCode()).isEqualTo("ext.c");
		assertThat(byId.getCustomProperties()).containsEntry("DOMAIN_SERVICE_ID", pay.getDomainServiceId());
		Extension byCode = domainRepositoryCustom.findExtensionByCodeWithServiceId("ext.b");
		assertThat(byCode.getExtensionId()).isEqualTo(extB.getExtensionId());
		assertThat(byCode.getCustomProperties()).containsEntry("DOMAIN_SERVICE_ID", save.getDomainServiceId());
		// Lookups that match nothing are expected to return null rather than throw.
		assertThat(domainRepositoryCustom.findExtensionWithServiceId(-1L)).isNull();
		assertThat(domainRepositoryCustom.findExtensionByCodeWithServiceId("ext.none")).isNull();
	}

	@Test
	void findsAllExtensionsWithParamNames() throws Exception {
		assertThat(domainRepositoryCustom.findAllExtensionsWithServiceParamNames())
				.extracting(extension -> extension.getCode() + "=" + extension.getCustomProperties().get("PARAM_NAMES"))
				.containsExactlyInAnyOrder("ext.a=queryId", "ext.b=saveId", "ext.c=payId");
	}

	@Test
	void findsEachDomainCodeOnce() throws Exception {
		// Three service ids span two domains, and CRM must appear once even though two of the
		// services belong to it.
		assertThat(domainRepositoryCustom.findDomainCodesByServiceIdsIn(
				Arrays.asList(query.getDomainServiceId(), save.getDomainServiceId(), pay.getDomainServiceId())))
				.containsExactlyInAnyOrder("CRM", "BILL");
	}

	@Test
	void findsDomainServicesWithDomainProperties() throws Exception {
		// One pay id gives one result, whose map must carry BILL's id, directory name, code and
		// name.
		List<DomainService> services = domainRepositoryCustom.findDomainServicesByServiceIdsIn(Arrays.asList(pay.getDomainServiceId()));
		assertThat(services).extracting("code").containsExactly("bill.pay");
		assertThat(services.get(0).getCustomProperties()).containsEntry("DOMAIN_ID", bill.getDomainId())
				.containsEntry("DIR_NAME", "bill").containsEntry("DOMAIN_CODE", "BILL").containsEntry("DOMAIN_NAME", "Billing");
	}
}
